/*
 * Caps how often each player may run the commands configured through Command, and blocks further
 * uses once a limit is hit. Each command from a player who is neither op nor holds otc.override is
 * lowercased and checked twice: against every BASE entry as a prefix, and against EXACT as the
 * whole message plus one trailing space. Each match bumps a per-player counter in data.yml at
 * "<uuid>.base.<entry>" or "<uuid>.exact.<entry>". That counter is compared with the limit at the
 * matching config.yml key, and data.yml is saved after each change. The PIT list in data.yml
 * records the UUIDs of players who have been counted.
 */
package me.pelvelor.otc.main;

import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;

public class SendCommandEvent implements Listener {

    @EventHandler
    public void PlayerSendCommand(PlayerCommandPreprocessEvent event) {
        Player player = event.getPlayer();
        if (!event.getPlayer().isOp() && !player.hasPermission("otc.override")) {
            String command = event.getMessage().toLowerCase();
            List<String> baselist = YMLFiles.getConfig().getStringList("BASE");
            for (String base : baselist) {
                // Because matching is by prefix, several entries can match one message; for
                // example, "/h" and "/home" both count for "/home set", and a cancel from either
                // one blocks the command.
                if (command.startsWith(base)) {
                    if (YMLFiles.getData().getStringList("PIT").contains(player.getUniqueId().toString())) {
                        // The first use records 1 without checking the limit. After that, a use is
                        // allowed only while the count is below the limit, so a limit of 2 allows
                        // uses 1 and 2 and blocks the third, and a limit of 0 still lets one use
                        // through.
                        if (YMLFiles.getData().getString(player.getUniqueId().toString() + ".base." + base) != null) {
                            int aantal = YMLFiles.getData().getInt(player.getUniqueId().toString() + ".base." + base);
                            int max = YMLFiles.getConfig().getInt("base." + base);
                            if (aantal < max) {
                                YMLFiles.getData().set(player.getUniqueId().toString() + ".base." + base, aantal + 1);
                                YMLFiles.saveData();
                            } else {
                                String message = YMLFiles.getConfig().getString("Max_Reached");
                                player.sendMessage(ChatColor.RED + message);
                                event.setCancelled(true);
                            }
                        } else {
                            YMLFiles.getData().set(player.getUniqueId().toString() + ".base." + base, 1);
                            YMLFiles.saveData();
                        }
                    } else {
                        // A player not yet in PIT is added to it and given a count of 1, both
                        // written in a single save.
                        List<String> PIT = YMLFiles.getData().getStringList("PIT");
                        PIT.add(player.getUniqueId().toString());
                        YMLFiles.getData().set("PIT", PIT);
                        YMLFiles.getData().set(player.getUniqueId().toString() + ".base." + base, 1);
                        YMLFiles.saveData();
                    }
                }
            }
                    List<String> exact = YMLFiles.getConfig().getStringList("EXACT");
                    // The lowercased message with one space appended must equal a stored entry,
                    // which Command builds with a space after every word.
                    String cmdmessage = command + " ";
                    if (exact.contains(cmdmessage)) {
                        if (YMLFiles.getData().getStringList("PIT").contains(player.getUniqueId().toString())) {
                            if (YMLFiles.getData().getString(player.getUniqueId().toString() + ".exact." + cmdmessage) != null) {
                                int aantal = YMLFiles.getData().getInt(player.getUniqueId().toString() + ".exact." + cmdmessage);
                                int max = YMLFiles.getConfig().getInt("exact." + cmdmessage);
                                if (aantal < max) {
                                    YMLFiles.getData().set(player.getUniqueId().toString() + ".exact." + cmdmessage, aantal + 1);
                                    YMLFiles.saveData();
                                } else {
                                    String message = YMLFiles.getConfig().getString("Max_Reached");
                                    player.sendMessage(ChatColor.RED + message);
                                    event.setCancelled(true);
                                }
                            } else {
                                YMLFiles.getData().set(player.getUniqueId().toString() + ".exact." + cmdmessage, 1);
                                YMLFiles.saveData();
                            }
                        } else {
                            List<String> PIT = YMLFiles.getData().getStringList("PIT");
                            PIT.add(player.getUniqueId().toString());
                            YMLFiles.getData().set("PIT", PIT);
                            YMLFiles.getData().set(player.getUniqueId().toString() + ".exact." + cmdmessage, 1);
                            YMLFiles.saveData();
                        }
                    }
        }
    }
    
}
