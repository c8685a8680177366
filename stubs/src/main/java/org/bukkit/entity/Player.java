// Stand-in for the Bukkit API: a player on the stand-in server, known by the offline-mode UUID of its name.
package org.bukkit.entity;

import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import org.bukkit.command.CommandSender;

public class Player implements CommandSender {
    private final String name;
    private final PrintStream out;
    private final Set<String> permissions = new HashSet<>();
    private boolean op;

    public Player(String name, PrintStream out) {
        this.name = name;
        this.out = out;
    }

    public UUID getUniqueId() {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    public boolean isOp() {
        return op;
    }

    public void setOp(boolean op) {
        this.op = op;
    }

    public void addPermission(String name) {
        permissions.add(name);
    }

    @Override
    public boolean hasPermission(String name) {
        // An operator holds every node in this stub, whereas in Bukkit an operator holds a node
        // only when the node's default allows ops.
        return op || permissions.contains(name);
    }

    @Override
    public void sendMessage(String message) {
        out.println("[" + this.name + "] " + message);
    }
}
