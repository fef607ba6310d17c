// Part of the stand-in server, which loads the plugin and plays its players here; not shipped in the jar.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import me.realized.tm.api.TMAPI;

import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.event.block.Action;
import org.bukkit.inventory.ItemStack;

/** The start: a server in run/ with the plugins its arguments name, driven by lines from standard input. */
public class Console {

    public static void main(String[] args) throws Exception {
        StandInServer server = new StandInServer(new File("run"), args);
        server.load();
        StandInSender console = new StandInSender("console", true);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            if (line.trim().isEmpty()) {
                continue;
            }
            try {
                run(server, console, line.trim());
            } catch (Exception e) {
                System.out.println("Cannot run '" + line + "': " + e);
            }
        }
    }

    private static void run(StandInServer server, StandInSender console, String line) throws Exception {
        String[] w = line.split(" +");
        if (w.length > 1 && w[1].startsWith("/")) {
            StandInSender sender = w[0].equals("console") ? console : server.players.get(w[0]);
            server.dispatch(sender, line.substring(line.indexOf('/')));
            return;
        }
        StandInPlayer p = w.length > 1 ? server.players.get(w[1]) : null;
        switch (w[0]) {
            case "join":
                server.join(w[1], w.length > 2 && w[2].equals("op"));
                break;
            case "perm":
                p.permissions.add(w[2]);
                break;
            case "gamemode":
                p.gameMode = GameMode.valueOf(w[2].toUpperCase());
                break;
            case "level":
                p.setLevel(Integer.parseInt(w[2]));
                p.setExp(0);
                break;
            case "money":
                server.economy.balances.put(p.getUniqueId(), Double.parseDouble(w[2]));
                break;
            case "tokens":
                TMAPI.setTokens(p, Long.parseLong(w[2]));
                break;
            case "credits":
                server.setCredits(p, Integer.parseInt(w[2]));
                break;
            case "fill":
                while (p.firstEmpty() != -1) {
                    p.addItem(new ItemStack(Material.STONE, 1));
                }
                break;
            case "swap":
                ItemStack main = p.getItemInMainHand();
                p.setItemInMainHand(p.getItemInOffHand());
                p.setItemInOffHand(main);
                break;
            case "click":
                server.click(p, w[2].equals("left") ? Action.LEFT_CLICK_AIR : Action.RIGHT_CLICK_AIR);
                break;
            case "show":
                System.out.println(p.getName() + ": level " + p.getLevel() + ", progress " + p.getExp()
                        + ", money " + (server.economy == null ? "-" : server.economy.getBalance(p))
                        + ", tokens " + TMAPI.getTokens(p) + ", credits " + server.credits(p).getInt("Credits"));
                for (int i = 0; i < p.slots.length; i++) {
                    show("slot " + i, p.slots[i]);
                }
                show("off hand", p.getItemInOffHand());
                for (ItemStack item : p.dropped) {
                    show("dropped", item);
                }
                break;
            default:
                System.out.println("Unknown line: " + line);
        }
    }

    private static void show(String where, ItemStack item) {
        if (item != null) {
            System.out.println("  " + where + ": " + item.getAmount() + " " + item.getType() + " " + item.getItemMeta());
        }
    }
}
