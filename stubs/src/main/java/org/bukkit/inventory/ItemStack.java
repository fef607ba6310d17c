// Stand-in for the Bukkit API, to build and run the plugin here; not shipped in the jar.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

import standin.StandInMeta;

public class ItemStack {

    private final Material type;
    private int amount;
    private ItemMeta meta = new StandInMeta(null);

    public ItemStack(Material type, int amount) {
        this.type = type;
        this.amount = amount;
    }

    public Material getType() {
        return type;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public ItemMeta getItemMeta() {
        return new StandInMeta(meta);
    }

    public boolean setItemMeta(ItemMeta meta) {
        this.meta = new StandInMeta(meta);
        // Always true, unlike Bukkit, which rejects meta the type cannot hold.
        return true;
    }
}
