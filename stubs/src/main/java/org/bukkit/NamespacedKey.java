// Stand-in for the Bukkit API, to build and run the plugin here; not shipped in the jar.
package org.bukkit;

import java.util.Locale;

import org.bukkit.plugin.Plugin;

public final class NamespacedKey {

    private final String namespace;
    private final String key;

    public NamespacedKey(Plugin plugin, String key) {
        // Only upper case is rejected here; Bukkit also rejects characters outside a-z, 0-9, '/',
        // '.', '_' and '-'.
        if (!key.equals(key.toLowerCase(Locale.ROOT))) {
            throw new IllegalArgumentException("Invalid key. Must be lower case: " + key);
        }
        this.namespace = plugin.getName().toLowerCase(Locale.ROOT);
        this.key = key;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof NamespacedKey && toString().equals(o.toString());
    }

    @Override
    public int hashCode() {
        return toString().hashCode();
    }

    @Override
    public String toString() {
        return namespace + ":" + key;
    }
}
