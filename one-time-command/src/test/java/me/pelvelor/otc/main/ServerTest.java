package me.pelvelor.otc.main;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import org.bukkit.Server;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

/** Starts the stand-in server in a temporary folder with the plug-in loaded from the build output. */
abstract class ServerTest {
    @TempDir
    File folder;
    ByteArrayOutputStream output = new ByteArrayOutputStream();
    Server server;

    @BeforeEach
    void start() throws Exception {
        // YMLFiles keeps its files in static fields. Clearing them makes every start, a restart
        // within a test as well, read this test's folder.
        YMLFiles.config = null;
        YMLFiles.configFile = null;
        YMLFiles.data = null;
        YMLFiles.dataFile = null;
        YMLFiles.info = null;
        YMLFiles.infoFile = null;
        server = new Server(folder, new PrintStream(output, true, StandardCharsets.UTF_8));
        // Loads the plug-in from the compiled classes, so the build must run first.
        server.getPluginManager().loadPlugin(new File("target/classes"));
        server.start();
    }

    @AfterEach
    void stop() {
        server.stop();
    }

    /** Gives the server these console lines and returns what it printed for them. */
    String run(String... lines) {
        // Returns only what these lines printed.
        output.reset();
        for (String line : lines) {
            server.dispatch(line);
        }
        return output.toString(StandardCharsets.UTF_8);
    }

    File pluginFile(String name) {
        return new File(folder, "plugins/One_Time_Command/" + name);
    }
}
