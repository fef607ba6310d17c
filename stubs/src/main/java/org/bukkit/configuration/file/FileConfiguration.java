// Stand-in for the Bukkit API, to build and run the plugin here; not shipped in the jar.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public abstract class FileConfiguration {

    private final FileConfigurationOptions options = new FileConfigurationOptions();
    private final Map<String, Object> root = new LinkedHashMap<>();

    public String getString(String path) {
        Object o = get(path);
        return o == null ? null : o.toString();
    }

    public int getInt(String path) {
        Object o = get(path);
        return o instanceof Number ? ((Number) o).intValue() : 0;
    }

    public double getDouble(String path) {
        Object o = get(path);
        return o instanceof Number ? ((Number) o).doubleValue() : 0;
    }

    public boolean getBoolean(String path) {
        return Boolean.TRUE.equals(get(path));
    }

    public List<String> getStringList(String path) {
        List<String> list = new ArrayList<>();
        Object o = get(path);
        if (o instanceof List) {
            for (Object e : (List<?>) o) {
                // Every element becomes text here, a null as "null", whereas Bukkit's
                // getStringList keeps only strings and primitive wrappers.
                list.add(String.valueOf(e));
            }
        }
        return list;
    }

    @SuppressWarnings("unchecked")
    public void set(String path, Object value) {
        String[] parts = split(path);
        Map<String, Object> map = root;
        for (int i = 0; i < parts.length - 1; i++) {
            Object o = map.get(parts[i]);
            if (!(o instanceof Map)) {
                o = new LinkedHashMap<String, Object>();
                map.put(parts[i], o);
            }
            map = (Map<String, Object>) o;
        }
        // A null value is stored under its key here, whereas Bukkit's set removes the key; save
        // then writes it out.
        map.put(parts[parts.length - 1], value);
    }

    public FileConfigurationOptions options() {
        return options;
    }

    public void save(File file) throws IOException {
        file.getAbsoluteFile().getParentFile().mkdirs();
        DumperOptions o = new DumperOptions();
        o.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        Files.write(file.toPath(), new Yaml(o).dump(root).getBytes(StandardCharsets.UTF_8));
    }

    private Object get(String path) {
        Object o = root;
        for (String part : split(path)) {
            if (!(o instanceof Map)) {
                return null;
            }
            o = ((Map<?, ?>) o).get(part);
        }
        return o;
    }

    private String[] split(String path) {
        return path.split(Pattern.quote(String.valueOf(options.pathSeparator())), -1);
    }
}
