// Stand-in for the Bukkit API, to build and run the plugin here; not shipped in the jar.
package org.bukkit.inventory;

import java.util.HashMap;

public interface PlayerInventory {

    ItemStack getItemInMainHand();

    void setItemInMainHand(ItemStack item);

    ItemStack getItemInOffHand();

    void setItemInOffHand(ItemStack item);

    HashMap<Integer, ItemStack> addItem(ItemStack... items);

    int firstEmpty();
}
