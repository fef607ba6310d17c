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
        if (data.has(key(key), PersistentDataType.INTEGER)) return data.get(key(key), PersistentDataType.INTEGER);
        if (data.has(key(key), PersistentDataType.DOUBLE)) return data.get(key(key), PersistentDataType.DOUBLE);
        return null;
    }

    public static void setItemTag(ItemStack item, String key, Object value) {
        ItemMeta meta = item.getItemMeta();
        if (value instanceof Integer) {
            meta.getPersistentDataContainer().set(key(key), PersistentDataType.INTEGER, (Integer) value);
        } else {
            meta.getPersistentDataContainer().set(key(key), PersistentDataType.DOUBLE, (Double) value);
        }
        item.setItemMeta(meta);
    }

    private static NamespacedKey key(String key) {
        return new NamespacedKey(Main.pl, key.toLowerCase());
    }
}
