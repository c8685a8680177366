/*
 * Keeps config.yml, data.yml and info.txt from the plugin's data folder as static YAML
 * configurations shared by the command executor, the listener and Main. Each file has the same
 * trio of methods: the getter loads it on first use, reload re-reads it from disk, and save writes
 * the in-memory copy back. Save does nothing until the file has been loaded once, because only
 * reload sets the File and configuration fields.
 */
package me.pelvelor.otc.main;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class YMLFiles {
    static Main main;
    public YMLFiles(Main instance) {
        this.main = instance;
    }
    
    /**
     * config.yml
     */
    public static YamlConfiguration config = null;
    public static File configFile = null;
    
    public static void reloadConfig() {
        if (null == configFile) {
            // The data folder comes from the plugin registered as One_Time_Command; the File is
            // built once and then reused.
            configFile = new File(Bukkit.getPluginManager().getPlugin("One_Time_Command").getDataFolder(), "config.yml");
        }
        // A reload replaces the whole object, so unsaved changes made through getConfig are lost.
        config = YamlConfiguration.loadConfiguration(configFile);
        InputStream defConfigStream = Bukkit.getPluginManager().getPlugin("One_Time_Command").getResource("config.yml");
        if (defConfigStream != null) {
           YamlConfiguration defConfig = YamlConfiguration.loadConfiguration(defConfigStream);
           // The bundled config.yml becomes a fallback only when the file on disk is missing or
           // empty, so an existing file that lacks some keys gets no defaults for them.
           if (configFile.exists() != true || configFile.length() == 0) {
               config.setDefaults(defConfig);
           }
        }
    }
    
    public static FileConfiguration getConfig() {
        if (null == config) {
            reloadConfig();
        }
        return config;
    }
    
    public static void saveConfig() {
        if ((null == config) || (null == configFile)) {
            return;
        }
        try {
            // An IOException is logged instead of thrown, so callers carry on with the in-memory
            // values.
            getConfig().save(configFile);
        } catch (IOException ex) {
            Bukkit.getLogger().log(Level.SEVERE, "Could not save config " + configFile, ex);
        }
    }
    
    /**
     * data.yml
     */
    public static YamlConfiguration data = null;
    public static File dataFile = null;

    public static void reloadData() {
        if (null == dataFile) {
            dataFile = new File(Bukkit.getPluginManager().getPlugin("One_Time_Command").getDataFolder(), "data.yml");
        }
        // data.yml follows the same load and default rules; it holds the counters and the PIT list
        // that the listener writes.
        data = YamlConfiguration.loadConfiguration(dataFile);
        InputStream defConfigStream = Bukkit.getPluginManager().getPlugin("One_Time_Command").getResource("data.yml");
        if (defConfigStream != null) {
           YamlConfiguration defConfig = YamlConfiguration.loadConfiguration(defConfigStream);
           if (dataFile.exists() != true || dataFile.length() == 0) {
               data.setDefaults(defConfig);
           }
        }
    }

    public static FileConfiguration getData() {
        if (null == data) {
            reloadData();
        }
        return data;
    }

    public static void saveData() {
        if ((null == data) || (null == dataFile)) {
            return;
        }
        try {
            getData().save(dataFile);
        } catch (IOException ex) {
            Bukkit.getLogger().log(Level.SEVERE, "Could not save config " + dataFile, ex);
        }
    }
    
    /**
     * info.txt
     */
    public static YamlConfiguration info = null;
    public static File infoFile = null;

    public static void reloadinfo() {
        if (null == infoFile) {
            infoFile = new File(Bukkit.getPluginManager().getPlugin("One_Time_Command").getDataFolder(), "info.txt");
        }
        // info.txt is parsed as YAML, like the other two files.
        info = YamlConfiguration.loadConfiguration(infoFile);
        InputStream defConfigStream = Bukkit.getPluginManager().getPlugin("One_Time_Command").getResource("info.txt");
        if (defConfigStream != null) {
           YamlConfiguration defConfig = YamlConfiguration.loadConfiguration(defConfigStream);
           if (infoFile.exists() != true || infoFile.length() == 0) {
               info.setDefaults(defConfig);
           }
        }
    }

    public static FileConfiguration getinfo() {
        if (null == info) {
            reloadinfo();
        }
        return info;
    }

    public static void saveinfo() {
        if ((null == info) || (null == infoFile)) {
            return;
        }
        try {
            getinfo().save(infoFile);
        } catch (IOException ex) {
            Bukkit.getLogger().log(Level.SEVERE, "Could not save config " + infoFile, ex);
        }
    }
    
}
