/*
 * Handles the /otc and /onetimecommand commands, which let staff edit the two lists of limited
 * commands kept in config.yml and reload the files. The first argument picks base, exact or
 * reload, and the second picks list, add or remove; each action checks its own otc.* permission. A
 * base entry is one word stored in the BASE list, with its use limit under "base.<word>". An exact
 * entry is the remaining words joined into one string, stored in EXACT with its limit under
 * "exact.<string>". Every change is saved at once with YMLFiles.saveConfig, and the listener reads
 * these same keys to count and block player commands.
 */
package me.pelvelor.otc.main;

import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

/**
 * Main registers a separate instance for each command name; the class has no fields, so both
 * instances behave the same.
 */
public class Command implements CommandExecutor {

    @Override
    public boolean onCommand(CommandSender sender, org.bukkit.command.Command cmd, String label, String[] args) {
        // The label is the alias that was typed, so both registered names are accepted; any other
        // label falls through to the final return with no output.
        if(label.equalsIgnoreCase("otc") || label.equalsIgnoreCase("onetimecommand")){
            // With no arguments, or with base or exact alone, the help list is shown instead of an
            // error.
            if(args.length == 0){
                Help(sender);
            } else {
                if(args[0].equalsIgnoreCase("base")){
                    if(args.length == 1){
                        Help(sender);
                    } else {
                        // list, add and remove are separate ifs, but each compares against a
                        // different word, so at most one runs; any other second word sends
                        // nothing.
                        if (args[1].equalsIgnoreCase("list")) {
                            if (sender.hasPermission("otc.base.list")) {
                                // Emptiness is judged by the string form of the BASE value, so an
                                // empty list, which prints as "[]", gives the no-commands message
                                // instead of a bare header.
                                if (!YMLFiles.getConfig().getString("BASE").equalsIgnoreCase("[]")) {
                                    List<String> baselist = YMLFiles.getConfig().getStringList("BASE");
                                    sender.sendMessage(ChatColor.GRAY + "### " + ChatColor.DARK_AQUA + "One Time Command " + ChatColor.GRAY + "|" + ChatColor.DARK_AQUA + " Base Command List" + ChatColor.GRAY + " ### ");
                                    for (String base : baselist) {
                                        sender.sendMessage(ChatColor.GRAY + "- " + ChatColor.AQUA + base);
                                    }
                                } else {
                                    sender.sendMessage(ChatColor.RED + "No base commands setted!");
                                }
                            } else {
                                sender.sendMessage(ChatColor.RED + "You don't have permission to use that command!");
                            }
                        }
                        if (args[1].equalsIgnoreCase("add")) {
                            if (sender.hasPermission("otc.base.add")) {
                                // Exactly four arguments are required: base, add, the limit and
                                // one word. For example, "/otc base add 3 /home" stores "/home"
                                // with limit 3; extra words fall to the usage message.
                                if (args.length == 4) {
                                    List<String> base = YMLFiles.getConfig().getStringList("BASE");
                                    // Duplicates are found by exact, case-sensitive string match
                                    // against the current list.
                                    if (!base.contains(args[3])) {
                                        base.add(args[3]);
                                        // parseInt runs before any key is set, so a non-numeric
                                        // limit throws here and leaves both keys unchanged.
                                        YMLFiles.getConfig().set("base." + args[3], Integer.parseInt(args[2]));
                                        // The list and the per-command limit live under separate
                                        // keys: the listener reads BASE to match and base.<word>
                                        // for the maximum.
                                        YMLFiles.getConfig().set("BASE", base);
                                        YMLFiles.saveConfig();
                                        sender.sendMessage(ChatColor.AQUA + "Succesfull added " + args[3] + " to base commands!");
                                    } else {
                                        sender.sendMessage(ChatColor.RED + "Base commands already contains " + args[3]);
                                    }
                                } else {
                                    sender.sendMessage(ChatColor.RED + "Usage: /otc base add <number> <base command>");
                                }
                            } else {
                                sender.sendMessage(ChatColor.RED + "You don't have permission to use that command!");
                            }
                        }
                        if (args[1].equalsIgnoreCase("remove")) {
                            if (sender.hasPermission("otc.base.remove")) {
                                // Fewer than three arguments means no command was named.
                                if (args.length < 3) {
                                    sender.sendMessage(ChatColor.RED + "Usage: /otc base remove <base command>");
                                } else if (YMLFiles.getConfig().getStringList("BASE").contains(args[2])) {
                                    List<String> base = YMLFiles.getConfig().getStringList("BASE");
                                    base.remove(args[2]);
                                    YMLFiles.getConfig().set("BASE", base);
                                    // Setting the limit key to null deletes it. Players' counters
                                    // in data.yml are not touched, so re-adding the same command
                                    // resumes their old counts.
                                    YMLFiles.getConfig().set("base." + args[2], null);
                                    YMLFiles.saveConfig();
                                    sender.sendMessage(ChatColor.AQUA + "Succesfull removed " + args[2] + " from base commands!");
                                } else {
                                    sender.sendMessage(ChatColor.RED + "Base commands doesn't contains " + args[2] + "!");
                                }
                            } else {
                                sender.sendMessage(ChatColor.RED + "You don't have permission to use that command!");
                            }
                        }
                    }
                }
                if(args[0].equalsIgnoreCase("exact")){
                    if(args.length == 1){
                        Help(sender);
                    } else {
                        if(args[1].equalsIgnoreCase("list")){
                            if(sender.hasPermission("otc.exact.list")){
                                if(!YMLFiles.getConfig().getString("EXACT").equalsIgnoreCase("[]")){
                                    List<String> exactlist = YMLFiles.getConfig().getStringList("EXACT");
                                    sender.sendMessage(ChatColor.GRAY + "### " + ChatColor.DARK_AQUA + "One Time Command " + ChatColor.GRAY + "|" + ChatColor.DARK_AQUA + " Base Command List" + ChatColor.GRAY + " ### ");
                                    for(String exact : exactlist){
                                        sender.sendMessage(ChatColor.GRAY + "- " + ChatColor.AQUA + exact);
                                    }
                                } else {
                                    sender.sendMessage(ChatColor.RED + "No exact commands setted!");
                                }
                            } else {
                                sender.sendMessage(ChatColor.RED + "You don't have permission to use that command!");
                            }
                        }
                        if(args[1].equalsIgnoreCase("add")){
                            if(sender.hasPermission("otc.exact.add")){
                                // Each word from index 3 on is followed by a space. For example,
                                // "/otc exact add 2 /warp home" stores "/warp home " with limit 2;
                                // the listener appends one space to the typed message so that the
                                // two match.
                                if(args.length >= 4){
                                    StringBuilder sb = new StringBuilder();
                                    for(int i = 3; i < args.length; i++){
                                        sb.append(args[i] + " ");
                                    }
                                    List<String> exact = YMLFiles.getConfig().getStringList("EXACT");
                                    if(!exact.contains(sb.toString())){
                                        exact.add(sb.toString());
                                        // As with base, parseInt runs before EXACT is set, so a
                                        // bad number leaves both keys unchanged.
                                        YMLFiles.getConfig().set("exact." + sb.toString(), Integer.parseInt(args[2]));
                                        YMLFiles.getConfig().set("EXACT", exact);
                                        YMLFiles.saveConfig();
                                        sender.sendMessage(ChatColor.AQUA + "Succesfull added " + sb.toString() + " to exact commands!");
                                    } else {
                                        sender.sendMessage(ChatColor.RED + "Exact commands already contains " + sb.toString() + "!");
                                    }
                                } else {
                                    sender.sendMessage(ChatColor.RED + "Usage: /otc exact add <number> <exact command>");
                                }
                            } else {
                                sender.sendMessage(ChatColor.RED + "You don't have permission to use that command!");
                            }
                        }
                        if(args[1].equalsIgnoreCase("remove")){
                            if(sender.hasPermission("otc.exact.remove")){
                                // The key is rebuilt the same way as in add, but from index 2, so
                                // the command must be typed exactly as it was added.
                                StringBuilder sb = new StringBuilder();
                                for(int i = 2; i < args.length; i++){
                                    sb.append(args[i] + " ");
                                }
                                if(YMLFiles.getConfig().getStringList("EXACT").contains(sb.toString())){
                                    List<String> exact = YMLFiles.getConfig().getStringList("EXACT");
                                    exact.remove(sb.toString());
                                    YMLFiles.getConfig().set("EXACT", exact);
                                    // Dropping the exact.<string> key removes the limit, while
                                    // players' counters in data.yml stay.
                                    YMLFiles.getConfig().set("exact." + sb.toString(), null);
                                    YMLFiles.saveConfig();
                                    sender.sendMessage(ChatColor.AQUA + "Succesfully removed " + sb.toString() + " from exact commands!");
                                } else {
                                    sender.sendMessage(ChatColor.RED + "Exact commands doesn't contains " + sb.toString() + "!");
                                }
                            } else {
                                sender.sendMessage(ChatColor.RED + "You don't have permission to use that command!");
                            }
                        }

                    }
                }
                if(args[0].equalsIgnoreCase("reload")){
                    if(sender.hasPermission("otc.reload")){
                        // Only config.yml and data.yml are re-read from disk; info.txt keeps its
                        // loaded contents.
                        YMLFiles.reloadConfig();
                        YMLFiles.reloadData();
                        sender.sendMessage(ChatColor.AQUA + "Succesfully reloaded the config files!");
                    } else {
                        sender.sendMessage(ChatColor.RED + "You don't have permission to use that command!");
                    }
                }
            }
        }


        // Returning true in every case stops Bukkit from echoing the command's usage text, so all
        // feedback comes from the messages above.
        return true;
    }

    /**
     * Lists every subcommand with its argument order; it is shown for missing arguments and checks
     * no permissions.
     */
    public void Help(CommandSender sender){
        sender.sendMessage(ChatColor.GRAY + "### " + ChatColor.DARK_AQUA + "One Time Command " + ChatColor.GRAY + "|" + ChatColor.DARK_AQUA + " Help");
        sender.sendMessage(ChatColor.GRAY + "/otc " + ChatColor.AQUA + "base add <number> <base command>");
        sender.sendMessage(ChatColor.GRAY + "/otc " + ChatColor.AQUA + "base remove <base command>");
        sender.sendMessage(ChatColor.GRAY + "/otc " + ChatColor.AQUA + "base list");
        sender.sendMessage(ChatColor.GRAY + "/otc " + ChatColor.AQUA + "exact add <number> <full command>");
        sender.sendMessage(ChatColor.GRAY + "/otc " + ChatColor.AQUA + "exact remove <full command>");
        sender.sendMessage(ChatColor.GRAY + "/otc " + ChatColor.AQUA + "exact list");
        sender.sendMessage(ChatColor.GRAY + "/otc " + ChatColor.AQUA + "reload");
    }
}
