// Stand-in for the Bukkit API: a configuration of nested maps, read and written by dotted paths.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public abstract class FileConfiguration {
    protected Map<String, Object> values = new LinkedHashMap<>();
    private FileConfiguration defaults;
    private final Options options = new Options();

    public class Options {
        private boolean copyDefaults;

        public Options copyDefaults(boolean value) {
            copyDefaults = value;
            return this;
        }
    }

    public Options options() {
        return options;
    }

    public void setDefaults(FileConfiguration defaults) {
        this.defaults = defaults;
    }

    public Object get(String path) {
        Object value = values;
        for (String key : path.split("\\.")) {
            value = value instanceof Map ? ((Map<?, ?>) value).get(key) : null;
        }
        return value == null && defaults != null ? defaults.get(path) : value;
    }

    @SuppressWarnings("unchecked")
    public void set(String path, Object value) {
        String[] keys = path.split("\\.");
        Map<String, Object> section = values;
        for (int i = 0; i < keys.length - 1; i++) {
            section = (Map<String, Object>) section.computeIfAbsent(keys[i], key -> new LinkedHashMap<String, Object>());
        }
        if (value == null) {
            section.remove(keys[keys.length - 1]);
        } else {
            section.put(keys[keys.length - 1], value);
        }
    }

    public String getString(String path) {
        Object value = get(path);
        return value == null ? null : value.toString();
    }

    public int getInt(String path) {
        Object value = get(path);
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }

    public List<String> getStringList(String path) {
        List<String> list = new ArrayList<>();
        if (get(path) instanceof List) {
            for (Object item : (List<?>) get(path)) {
                // Every item is added, so a null item becomes "null" and a map item becomes its
                // text, while Bukkit's getStringList keeps only strings and primitive wrappers.
                list.add(String.valueOf(item));
            }
        }
        return list;
    }

    public void save(File file) throws IOException {
        file.getAbsoluteFile().getParentFile().mkdirs();
        Files.writeString(file.toPath(), saveToString(options.copyDefaults && defaults != null ? merge(values, defaults.values) : values));
    }

    protected abstract String saveToString(Map<String, Object> values);

    @SuppressWarnings("unchecked")
    private static Map<String, Object> merge(Map<String, Object> values, Map<String, Object> defaults) {
        Map<String, Object> merged = new LinkedHashMap<>(defaults);
        for (Map.Entry<String, Object> entry : values.entrySet()) {
            Object fallback = merged.get(entry.getKey());
            merged.put(entry.getKey(), entry.getValue() instanceof Map && fallback instanceof Map
                    ? merge((Map<String, Object>) entry.getValue(), (Map<String, Object>) fallback) : entry.getValue());
        }
        return merged;
    }
}
