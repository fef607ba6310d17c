/*
 * Shared helper for the withdraw jobs, reached through one static instance and holding no state of
 * its own. It checks command input and formats values for display. It converts a player's level
 * and progress into a total of experience points and back, and keeps credits in another plugin's
 * per-player YAML file. It also builds the withdraw items from the config's name and lore, with
 * the value stored on the item through NBTEditor.
 */
package me.ralrovio.withdrawx.api;

import static me.ralrovio.withdrawx.Main.pl;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class WithdrawXAPI {

    private static final WithdrawXAPI instance = new WithdrawXAPI();

    public static WithdrawXAPI getInstance() {
        return instance;
    }

    public boolean isPlayer(CommandSender s) {
        return s instanceof Player;
    }

    /**
     * Integer.parseInt(null) throws NumberFormatException, so null gives false here, while
     * Double.parseDouble(null) in isDouble throws NullPointerException, which is not caught.
     */
    public boolean isInteger(String s) {
        try {
            Integer.parseInt(s);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public boolean isDouble(String s) {
        try {
            Double.parseDouble(s);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * Zero and negatives fail, and so does NaN, since every comparison with NaN is false.
     */
    public boolean isValid(double v) {
        return v > 0;
    }

    public String formatNumber(int v) {
        return formatDouble(v);
    }

    public String formatDouble(double v) {
        // Groups thousands with commas and keeps at most two decimals: 1250 gives 1,250, 5.5 gives
        // 5.5 and 12.0 gives 12.
        return new DecimalFormat("#,##0.##", DecimalFormatSymbols.getInstance(Locale.US)).format(v);
    }

    // Experience points needed to go from level l to level l + 1.
    private int levelCost(int l) {
        // Worked costs: level 0 costs 7, 15 costs 37, 16 costs 42, 30 costs 112 and 31 costs 121.
        if (l <= 15) return 2 * l + 7;
        if (l <= 30) return 5 * l - 38;
        return 9 * l - 158;
    }

    /**
     * Sums the cost of every level below the current one, then adds the progress fraction of the
     * current level's cost, rounded. Level 2 with no progress is 7 + 9 = 16 points, and level 32
     * is 1628.
     */
    public int getEXP(Player p) {
        int total = 0;
        for (int l = 0; l < p.getLevel(); l++) {
            total += levelCost(l);
        }
        return total + Math.round(p.getExp() * levelCost(p.getLevel()));
    }

    /**
     * Walks up from level 0, spending each level's cost while the remainder still covers it, and
     * what is left becomes the progress. 16 points spend 7 and then 9, leaving level 2 with 0 of
     * 11.
     */
    private void setEXP(Player p, int total) {
        int l = 0;
        while (total >= levelCost(l)) {
            total -= levelCost(l++);
        }
        p.setLevel(l);
        // The cast keeps float division; integer division would drop the progress to 0.
        p.setExp((float) total / levelCost(l));
    }

    /**
     * Both go through the total, so one change can cross level boundaries: 100 points from level
     * 30 leaves level 29 with 7 of 107.
     */
    public void takeEXP(Player p, int v) {
        setEXP(p, getEXP(p) - v);
    }

    public void giveEXP(Player p, int v) {
        setEXP(p, getEXP(p) + v);
    }

    private File creditsFile(Player p) {
        // Needs the plugin named in this call to be loaded, since getPlugin gives null for an
        // unknown name; its data folder holds one playerdata/<uuid>.yml per player.
        return new File(Bukkit.getPluginManager().getPlugin("GuiRedeemMCMMO").getDataFolder(), "playerdata/" + p.getUniqueId() + ".yml");
    }

    public int getCredits(Player p) {
        // A missing file or key reads as 0.
        return YamlConfiguration.loadConfiguration(creditsFile(p)).getInt("Credits");
    }

    public void setCredits(Player p, int v) {
        // Only Credits is replaced, so the file's other keys are kept; a failed save surfaces as
        // UncheckedIOException.
        FileConfiguration data = YamlConfiguration.loadConfiguration(creditsFile(p));
        data.set("Credits", v);
        try {
            data.save(creditsFile(p));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public boolean hasAvailableSlot(Player p) {
        return p.getInventory().firstEmpty() != -1;
    }

    public void dropItem(Player p, ItemStack i) {
        p.getWorld().dropItemNaturally(p.getLocation(), i);
    }

    public ItemStack createBottle(Player p, int v, int amount, boolean self) {
        return createItem(p, Material.EXPERIENCE_BOTTLE, "bottle", "XPBottleValue", v, formatNumber(v), amount, self);
    }

    /**
     * The double is boxed as Double, so NBTEditor stores bank notes as DOUBLE, while the three
     * int-valued kinds are stored as INTEGER.
     */
    public ItemStack createBankNote(Player p, double v, int amount, boolean self) {
        return createItem(p, Material.PAPER, "bank-note", "BankNoteValue", v, formatDouble(v), amount, self);
    }

    public ItemStack createCreditSlip(Player p, int v, int amount, boolean self) {
        return createItem(p, Material.PAPER, "credit-slip", "CreditSlipValue", v, formatNumber(v), amount, self);
    }

    public ItemStack createToken(Player p, int v, int amount, boolean self) {
        return createItem(p, Material.GOLD_NUGGET, "token", "TokenItemValue", v, formatNumber(v), amount, self);
    }

    private ItemStack createItem(Player p, Material m, String kind, String tag, Object v, String shown, int amount, boolean self) {
        // With self the player's own name signs the item; otherwise the configured staff signer
        // does.
        String signer = self ? p.getName() : pl.getConfig().getString("items.staff-signer");
        ItemStack item = new ItemStack(m, amount);
        ItemMeta meta = item.getItemMeta();
        meta.setDisplayName(itemText(pl.getConfig().getString("items." + kind + ".name"), shown, signer));
        List<String> lore = new ArrayList<>();
        for (String line : pl.getConfig().getStringList("items." + kind + ".lore")) {
            lore.add(itemText(line, shown, signer));
        }
        meta.setLore(lore);
        item.setItemMeta(meta);
        // The tag must come after setItemMeta. NBTEditor reads the item's meta and sets it back,
        // so a tag written before that would be lost when the meta is set.
        NBTEditor.setItemTag(item, tag, v);
        return item;
    }

    private String itemText(String s, String value, String signer) {
        return ChatColor.translateAlternateColorCodes('&', s.replace("{value}", value).replace("{signer}", signer));
    }

    public ItemStack getItemInMainHand(Player p) {
        return p.getInventory().getItemInMainHand();
    }

    public ItemStack getItemInOffHand(Player p) {
        return p.getInventory().getItemInOffHand();
    }

    public void setItemInMainHand(Player p, ItemStack i) {
        p.getInventory().setItemInMainHand(i);
    }

    public void setItemInOffHand(Player p, ItemStack i) {
        p.getInventory().setItemInOffHand(i);
    }

    public void playSound(Player p) {
        p.playSound(p.getLocation(), "entity.player.levelup", 1, 1);
    }

    public boolean isNewerVersion() {
        // Takes the text before the first hyphen and splits it on dots. A major above 1, or a
        // minor of 9 or more, counts as newer; the parts compare as integers, so a minor of 10
        // passes too.
        String[] v = Bukkit.getBukkitVersion().split("-")[0].split("\\.");
        return Integer.parseInt(v[0]) > 1 || Integer.parseInt(v[1]) >= 9;
    }
}
