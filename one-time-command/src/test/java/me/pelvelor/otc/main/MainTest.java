/*
 * Checks that enabling the plug-in writes config.yml, data.yml and info.txt into
 * plugins/One_Time_Command, each holding a known piece of its default text.
 */
package me.pelvelor.otc.main;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;

import org.junit.jupiter.api.Test;

class MainTest extends ServerTest {

    @Test
    void enablingWritesTheFiles() throws Exception {
        assertTrue(Files.readString(pluginFile("config.yml").toPath()).contains("Max_Reached"));
        assertTrue(Files.readString(pluginFile("data.yml").toPath()).contains("PIT: []"));
        assertTrue(Files.readString(pluginFile("info.txt").toPath()).contains("otc.override"));
    }
}
