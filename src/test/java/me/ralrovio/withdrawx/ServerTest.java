/*
 * Before each test a new server is built in that test's own temporary folder, so server state does
 * not carry over between tests. The helpers send command lines and clicks as Steve or the console,
 * then read back messages, stored item values and the three balances.
 */
package me.ralrovio.withdrawx;

import java.io.File;

import me.realized.tm.api.TMAPI;

import org.bukkit.NamespacedKey;
import org.bukkit.event.block.Action;
import org.bukkit.inventory.ItemStack;
import org.bukkit.persistence.PersistentDataType;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

import standin.StandInPlayer;
import standin.StandInSender;
import standin.StandInServer;

/** A stand-in server in a temporary folder with every plugin present, WithdrawX enabled and Steve joined. */
abstract class ServerTest {

    @TempDir
    File root;
    StandInServer server;
    StandInPlayer steve;
    final StandInSender console = new StandInSender("console", true);

    @BeforeEach
    void start() throws Exception {
        enable("Vault", "mcMMO", "GuiRedeemMCMMO", "TokenManager");
        steve = server.join("Steve", false);
        // Tokens live in a static map in the TMAPI class, which outlives each server, so they are
        // reset here.
        TMAPI.setTokens(steve, 0);
    }

    void enable(String... plugins) throws Exception {
        server = new StandInServer(root, plugins);
        server.load();
    }

    /** Runs the command line and answers the last message the sender got. */
    String run(StandInSender sender, String line) {
        // Clearing first means only this line's replies count; null means the sender got none.
        sender.messages.clear();
        server.dispatch(sender, line);
        return sender.messages.isEmpty() ? null : sender.messages.get(sender.messages.size() - 1);
    }

    void allow(String... perms) {
        for (String perm : perms) {
            steve.permissions.add(Main.pl.getPerm(perm));
        }
    }

    void click(Action action) {
        server.click(steve, action);
    }

    static String lang(String key) {
        return Main.pl.getLang(key);
    }

    /**
     * The key must already be lower case, since NamespacedKey rejects any other.
     */
    static <Z> Z tag(ItemStack item, String key, PersistentDataType<Z, Z> type) {
        return item.getItemMeta().getPersistentDataContainer().get(new NamespacedKey(Main.pl, key), type);
    }

    double money() {
        return server.economy.getBalance(steve);
    }

    int credits() {
        return server.credits(steve).getInt("Credits");
    }
}
