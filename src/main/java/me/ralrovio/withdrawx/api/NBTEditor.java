/*
 * Keeps one number per key in an item's persistent data under this plugin's namespace. Integer
 * values are stored as INTEGER and anything else as DOUBLE, and reading tries INTEGER before
 * DOUBLE, giving null when the key holds neither.
 */
package me.ralrovio.withdrawx.api;

import me.ralrovio.withdrawx.Main;

import org.bukkit.NamespacedKey;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataContainer;
import org.bukkit.persistence.PersistentDataType;

public class NBTEditor {

    public static Object getItemTag(ItemStack item, String key) {
        PersistentDataContainer data = item.getItemMeta().getPersistentDataContainer();
        NamespacedKey k = key(key);
        if (data.has(k, PersistentDataType.INTEGER)) return data.get(k, PersistentDataType.INTEGER);
        if (data.has(k, PersistentDataType.DOUBLE)) return data.get(k, PersistentDataType.DOUBLE);
        return null;
    }

    public static void setItemTag(ItemStack item, String key, Object value) {
        ItemMeta meta = item.getItemMeta();
        if (value instanceof Integer) {
            meta.getPersistentDataContainer().set(key(key), PersistentDataType.INTEGER, (Integer) value);
        } else {
            // Any value that is not an Integer is cast to Double, so a Long or Float here throws
            // ClassCastException.
            meta.getPersistentDataContainer().set(key(key), PersistentDataType.DOUBLE, (Double) value);
        }
        item.setItemMeta(meta);
    }

    private static NamespacedKey key(String key) {
        // Lowercased because a NamespacedKey key must be lower case, so XPBottleValue is stored as
        // xpbottlevalue.
        return new NamespacedKey(Main.pl, key.toLowerCase());
    }
}
