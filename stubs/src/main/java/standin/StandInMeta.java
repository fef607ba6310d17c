// Part of the stand-in server, which loads the plugin and plays its players here; not shipped in the jar.
package standin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.NamespacedKey;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataContainer;
import org.bukkit.persistence.PersistentDataType;

/** An item's meta and its tags; a new one copies the meta it is given. */
public class StandInMeta implements ItemMeta, PersistentDataContainer {

    private final Map<NamespacedKey, Object> tags = new LinkedHashMap<>();
    private String displayName;
    private List<String> lore;

    public StandInMeta(ItemMeta meta) {
        if (meta != null) {
            StandInMeta other = (StandInMeta) meta;
            tags.putAll(other.tags);
            displayName = other.displayName;
            lore = other.lore == null ? null : new ArrayList<>(other.lore);
        }
    }

    @Override
    public String getDisplayName() {
        return displayName;
    }

    @Override
    public void setDisplayName(String name) {
        displayName = name;
    }

    @Override
    public List<String> getLore() {
        return lore;
    }

    @Override
    public void setLore(List<String> lore) {
        this.lore = lore;
    }

    @Override
    public PersistentDataContainer getPersistentDataContainer() {
        return this;
    }

    @Override
    public <T, Z> void set(NamespacedKey key, PersistentDataType<T, Z> type, Z value) {
        // The type is not checked when the value is stored.
        tags.put(key, value);
    }

    @Override
    public <T, Z> boolean has(NamespacedKey key, PersistentDataType<T, Z> type) {
        return type.getComplexType().isInstance(tags.get(key));
    }

    @Override
    public <T, Z> Z get(NamespacedKey key, PersistentDataType<T, Z> type) {
        // A value of another type gives null here; Bukkit's get throws IllegalArgumentException
        // for it and gives null only for a missing key.
        return has(key, type) ? type.getComplexType().cast(tags.get(key)) : null;
    }

    @Override
    public String toString() {
        return displayName + " " + lore + " " + tags;
    }
}
