// Stand-in for a Minecraft server: loads the plug-ins in plugins/, enables them, and takes console lines.
// "op NAME" and "perm NAME NODE" give a player rights, "NAME: /command args" is a player typing a command,
// any other line is a console command; "stop" or the end of input stops the server.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Server {
    private final File folder;
    private final PrintStream out;
    private final PluginManager pluginManager;
    private final Map<String, Player> players = new HashMap<>();
    private final CommandSender console = new CommandSender() {
        @Override
        public void sendMessage(String message) {
            out.println(message);
        }

        @Override
        public boolean hasPermission(String name) {
            return true;
        }
    };

    public Server(File folder, PrintStream out) {
        this.folder = folder;
        this.out = out;
        this.pluginManager = new PluginManager(this, new File(folder, "plugins"));
        Bukkit.setServer(this);
    }

    public static void main(String[] args) throws Exception {
        Server server = new Server(new File("."), System.out);
        server.start();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line = in.readLine(); line != null && !line.equals("stop"); line = in.readLine()) {
            server.dispatch(line);
        }
        server.stop();
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    /** Loads the jars in plugins/, then enables every plug-in loaded. */
    public void start() throws Exception {
        File[] jars = new File(folder, "plugins").listFiles((dir, name) -> name.endsWith(".jar"));
        for (File jar : jars == null ? new File[0] : jars) {
            pluginManager.loadPlugin(jar);
        }
        for (JavaPlugin plugin : pluginManager.getPlugins()) {
            plugin.onEnable();
        }
    }

    public void stop() {
        for (JavaPlugin plugin : pluginManager.getPlugins()) {
            plugin.onDisable();
        }
    }

    public void dispatch(String line) {
        String[] words = line.split(" ", 3);
        if (words[0].equals("op") && words.length == 2) {
            player(words[1]).setOp(true);
        } else if (words[0].equals("perm") && words.length == 3) {
            player(words[1]).addPermission(words[2]);
        } else if (line.matches("\\w+: /.*")) {
            String name = line.substring(0, line.indexOf(':'));
            String message = line.substring(name.length() + 2);
            PlayerCommandPreprocessEvent event = new PlayerCommandPreprocessEvent(player(name), message);
            pluginManager.callEvent(event);
            if (!event.isCancelled()) {
                out.println(name + " issued server command: " + message);
                run(event.getPlayer(), message.substring(1));
            }
        } else if (!run(console, line)) {
            out.println("Unknown command");
        }
    }

    private Player player(String name) {
        return players.computeIfAbsent(name, key -> new Player(key, out));
    }

    /** Runs a plug-in's command; false when no plug-in has it. */
    private boolean run(CommandSender sender, String line) {
        String[] words = line.split(" ");
        for (JavaPlugin plugin : pluginManager.getPlugins()) {
            // Only plug-in commands are found here, by the lowercased first word, with no aliases
            // and no built-in server commands, unlike Bukkit.
            PluginCommand command = plugin.getCommand(words[0].toLowerCase());
            if (command != null) {
                try {
                    command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
                } catch (RuntimeException ex) {
                    // In this stub the error goes to the server output without colour or player
                    // prefix, whereas Bukkit sends it to the sender in red.
                    out.println("An internal error occurred while attempting to perform this command");
                }
                return true;
            }
        }
        return false;
    }
}
