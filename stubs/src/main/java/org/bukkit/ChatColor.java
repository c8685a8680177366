// Stand-in for the Bukkit API: the chat colours that the plug-in uses.
package org.bukkit;

/**
 * Only four of Bukkit's colours.
 */
public enum ChatColor {
    GRAY('7'), DARK_AQUA('3'), AQUA('b'), RED('c');

    private final char code;

    ChatColor(char code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "\u00a7" + code;
    }
}
