// Stand-in for the Bukkit API, to build and run the plugin here; not shipped in the jar.
package org.bukkit.inventory;

public enum EquipmentSlot {
    HAND, OFF_HAND
}
