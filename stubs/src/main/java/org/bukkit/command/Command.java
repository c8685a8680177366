// Stand-in for the Bukkit API: a command that a sender can run.
package org.bukkit.command;

/**
 * Empty, unlike Bukkit's abstract Command.
 */
public class Command {
}
