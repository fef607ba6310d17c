// Stand-in for the Bukkit API, to build and run the plugin here; not shipped in the jar.
package org.bukkit.entity;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;

public interface Player extends CommandSender, OfflinePlayer {

    PlayerInventory getInventory();

    void updateInventory();

    GameMode getGameMode();

    Location getLocation();

    World getWorld();

    int getLevel();

    void setLevel(int level);

    float getExp();

    void setExp(float exp);

    void playSound(Location location, String sound, float volume, float pitch);
}
