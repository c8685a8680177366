/*
 * Drives the plug-in's /otc commands through a fresh server for each test and checks the replies:
 * help, adding, listing and removing base and exact commands, the permission check on a player,
 * and reload. Each run call clears the output first, so it returns only what its own lines
 * printed. Console replies have no prefix, and player replies start with the name in brackets.
 */
package me.pelvelor.otc.main;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;

import org.junit.jupiter.api.Test;

class CommandTest extends ServerTest {

    @Test
    void withoutArgumentsBothCommandsShowTheHelp() {
        // The bare aliases and the bare base and exact subcommands are each expected to print the
        // help, and the label is passed as the failure message so that a failing case names
        // itself.
        for (String label : new String[] {"otc", "onetimecommand", "otc base", "otc exact"}) {
            String help = run(label);
            assertTrue(help.contains("base add <number> <base command>"), label);
            assertTrue(help.contains("exact remove <full command>"), label);
            assertTrue(help.contains("reload"), label);
        }
    }

    @Test
    void baseAddListAndRemove() {
        assertTrue(run("otc base list").contains("No base commands setted!"));
        assertTrue(run("otc base add 2").contains("Usage: /otc base add <number> <base command>"));
        assertTrue(run("otc base add 2 /home").contains("Succesfull added /home to base commands!"));
        assertTrue(run("otc base add 3 /home").contains("Base commands already contains /home"));
        String list = run("otc base list");
        assertTrue(list.contains("Base Command List") && list.contains("- \u00a7b/home"));
        assertTrue(run("otc base remove").contains("Usage: /otc base remove <base command>"));
        // A count that is not a number adds nothing: this reply is not checked, but the next line
        // expects /spawn to be absent.
        run("otc base add two /spawn");
        assertTrue(run("otc base remove /spawn").contains("Base commands doesn't contains /spawn!"));
        assertTrue(run("otc base remove /home").contains("Succesfull removed /home from base commands!"));
        assertTrue(run("otc base list").contains("No base commands setted!"));
    }

    @Test
    void aPlayerWithoutThePermissionIsRefused() {
        String refused = run("Alex: /otc base add 2 /home");
        assertTrue(refused.contains("[Alex] \u00a7cYou don't have permission to use that command!"));
        assertTrue(run("otc base list").contains("No base commands setted!"));
        run("perm Alex otc.base.add");
        assertTrue(run("Alex: /otc base add 2 /home").contains("[Alex] \u00a7bSuccesfull added /home"));
    }

    @Test
    void exactAddListAndRemoveACommandOfSeveralWords() {
        assertTrue(run("otc exact add 2").contains("Usage: /otc exact add <number> <exact command>"));
        // Each reply is expected with a space after the last word, so /tp spawn appears as '/tp
        // spawn ' and is followed by the usual separator.
        assertTrue(run("otc exact add 1 /tp spawn").contains("Succesfull added /tp spawn  to exact commands!"));
        assertTrue(run("otc exact add 1 /tp spawn").contains("Exact commands already contains /tp spawn !"));
        assertTrue(run("otc exact list").contains("- \u00a7b/tp spawn "));
        run("otc exact add one /tp");
        assertTrue(run("otc exact remove /tp").contains("Exact commands doesn't contains /tp !"));
        assertTrue(run("otc exact remove /tp spawn").contains("Succesfully removed /tp spawn  from exact commands!"));
        assertTrue(run("otc exact list").contains("No exact commands setted!"));
    }

    @Test
    void reloadReadsAnEditOfTheConfigOnDisk() throws Exception {
        assertTrue(run("otc base list").contains("No base commands setted!"));
        // Writes the file directly, and the next line expects the old list to remain until reload
        // runs, so an edit on disk only takes effect after a reload.
        Files.writeString(pluginFile("config.yml").toPath(), "BASE:\n- /spawn\nEXACT: []\nbase:\n  /spawn: 1\n");
        assertFalse(run("otc base list").contains("/spawn"));
        assertEquals("\u00a7bSuccesfully reloaded the config files!\n", run("otc reload"));
        assertTrue(run("otc base list").contains("/spawn"));
    }
}
