// Stand-in for the Bukkit API, to build and run the plugin here; not shipped in the jar.
package org.bukkit;

public class Location {

    private final World world;

    public Location(World world, double x, double y, double z) {
        // x, y and z are dropped here, whereas Bukkit's Location keeps them.
        this.world = world;
    }

    public World getWorld() {
        return world;
    }
}
