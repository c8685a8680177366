/*
 * Starts the plugin: stores the running instance, writes data.yml, info.txt and config.yml (filled
 * from the bundled resources when missing), and registers the counting listener and one executor
 * per command name.
 */
package me.pelvelor.otc.main;

import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {
	
	public static Main plugin;
	
	@Override
	public void onEnable() {
		plugin = this;
                YMLFiles.getData().options().copyDefaults(true);
                YMLFiles.getinfo().options().copyDefaults(true);
		saveDefaultConfig();
                YMLFiles.saveData();
                YMLFiles.saveinfo();
                getServer().getPluginManager().registerEvents(new SendCommandEvent(), this);
                this.getCommand("otc").setExecutor(new Command());
                this.getCommand("onetimecommand").setExecutor(new Command());
	}
	
	@Override
	public void onDisable() {
	}

}
