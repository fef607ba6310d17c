// Stand-in for the Bukkit API, to build and run the plugin here; not shipped in the jar.
package org.bukkit;

public enum GameMode {
    SURVIVAL, CREATIVE, ADVENTURE, SPECTATOR
}
