// Part of the stand-in server, which loads the plugin and plays its players here; not shipped in the jar.
package standin;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

/** A player, its inventory, and the world around it, where the items dropped at it stay. */
public class StandInPlayer extends StandInSender implements Player, PlayerInventory, World {

    public final ItemStack[] slots = new ItemStack[36];
    public final List<ItemStack> dropped = new ArrayList<>();
    public GameMode gameMode = GameMode.SURVIVAL;
    private final UUID uuid;
    private ItemStack offHand;
    private int level;
    private float exp;

    public StandInPlayer(String name, boolean op) {
        super(name, op);
        uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public UUID getUniqueId() {
        return uuid;
    }

    @Override
    public PlayerInventory getInventory() {
        return this;
    }

    @Override
    public void updateInventory() {
    }

    @Override
    public GameMode getGameMode() {
        return gameMode;
    }

    @Override
    public Location getLocation() {
        // Every call gives the same spot, 0, 64, 0, in the player's own world.
        return new Location(this, 0, 64, 0);
    }

    @Override
    public World getWorld() {
        return this;
    }

    @Override
    public int getLevel() {
        return level;
    }

    @Override
    public void setLevel(int level) {
        this.level = level;
    }

    @Override
    public float getExp() {
        return exp;
    }

    @Override
    public void setExp(float exp) {
        this.exp = exp;
    }

    @Override
    public void playSound(Location location, String sound, float volume, float pitch) {
        // No speaker here: the sound is not played.
    }

    @Override
    public ItemStack getItemInMainHand() {
        // The main hand is always slot 0 here; in Bukkit it is whichever hotbar slot the player
        // holds.
        return slots[0];
    }

    @Override
    public void setItemInMainHand(ItemStack item) {
        slots[0] = item;
    }

    @Override
    public ItemStack getItemInOffHand() {
        return offHand;
    }

    @Override
    public void setItemInOffHand(ItemStack item) {
        offHand = item;
    }

    @Override
    public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
        HashMap<Integer, ItemStack> left = new HashMap<>();
        for (int i = 0; i < items.length; i++) {
            int slot = firstEmpty();
            if (slot == -1) {
                left.put(i, items[i]);
            } else {
                // Each item takes one empty slot whole, without merging into similar stacks or
                // splitting at the stack limit as Bukkit's addItem does.
                slots[slot] = items[i];
            }
        }
        return left;
    }

    @Override
    public int firstEmpty() {
        for (int i = 0; i < slots.length; i++) {
            if (slots[i] == null) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public Item dropItemNaturally(Location location, ItemStack item) {
        dropped.add(item);
        return () -> item;
    }
}
