// Stand-in for the Bukkit API, to build and run the plugin here; not shipped in the jar.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {

    public static YamlConfiguration loadConfiguration(File file) {
        YamlConfiguration config = new YamlConfiguration();
        if (file.exists()) {
            try (Reader r = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
                Map<?, ?> map = new Yaml().load(r);
                if (map != null) {
                    config.load(map, "");
                }
            } catch (IOException e) {
                // A read failure throws here; Bukkit's loadConfiguration logs it and returns the
                // empty configuration.
                throw new UncheckedIOException(e);
            }
        }
        return config;
    }

    private void load(Map<?, ?> map, String prefix) {
        for (Map.Entry<?, ?> e : map.entrySet()) {
            String path = prefix + e.getKey();
            if (e.getValue() instanceof Map) {
                load((Map<?, ?>) e.getValue(), path + options().pathSeparator());
            } else {
                set(path, e.getValue());
            }
        }
    }
}
