// Stand-in for the Bukkit API, to build and run the plugin here; not shipped in the jar.
package org.bukkit.entity;

import org.bukkit.inventory.ItemStack;

public interface Item {

    ItemStack getItemStack();
}
