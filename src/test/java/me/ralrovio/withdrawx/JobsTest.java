/*
 * Runs each withdraw job end to end on the test server. A command line comes from the player or
 * the console, then the test checks the item made, its stored value and the balance it came from.
 * A right click then turns the item back into that balance. Staff forms, given a target and an
 * amount, are checked to hand out copies while taking nothing.
 */
package me.ralrovio.withdrawx;

import static org.bukkit.persistence.PersistentDataType.DOUBLE;
import static org.bukkit.persistence.PersistentDataType.INTEGER;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.stream.Collectors;

import me.realized.tm.api.TMAPI;

import org.bukkit.Material;
import org.bukkit.event.block.Action;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

/** One short test a job, driven through command lines and clicks. */
class JobsTest extends ServerTest {

    @Test
    void enableRegistersWhatIsPresent() throws Exception {
        for (String command : new String[] {"withdrawxreload", "bottle", "withdraw", "withdrawcredits", "withdrawtokens"}) {
            // With every supporting plugin present, each of the five commands has an executor, and
            // the log announces each plugin found.
            assertNotNull(Main.pl.getCommand(command).getExecutor(), command);
        }
        assertTrue(server.log.containsAll(Arrays.asList("[WithdrawX] " + lang("vault-found"),
                "[WithdrawX] " + lang("mcmmo-found"), "[WithdrawX] " + lang("tokenmanager-found"))));

        // A fresh server with no supporting plugins keeps only the bottle and reload commands. The
        // other commands get no executor, and the console's last message is just "/withdraw".
        enable();
        assertNotNull(Main.pl.getCommand("bottle").getExecutor());
        assertNotNull(Main.pl.getCommand("withdrawxreload").getExecutor());
        assertNull(Main.pl.getCommand("withdraw").getExecutor());
        assertNull(Main.pl.getCommand("withdrawcredits").getExecutor());
        assertNull(Main.pl.getCommand("withdrawtokens").getExecutor());
        assertEquals("/withdraw", run(console, "/withdraw 5 Steve"));
    }

    @Test
    void reloadReadsTheChangedConfig() throws Exception {
        Path config = Main.pl.getDataFolder().toPath().resolve("config.yml");
        // Rewrites the line starting with lang.reloaded: on disk; if config.yml has no such line,
        // nothing changes and the assertion fails.
        Files.write(config, Files.readAllLines(config).stream()
                .map(l -> l.startsWith("lang.reloaded:") ? "lang.reloaded: 'Fresh'" : l)
                .collect(Collectors.toList()));
        assertEquals("Fresh", run(console, "/withdrawxreload"));
    }

    @Test
    void bottleTakesExperience() {
        allow("withdraw-exp");
        steve.setLevel(30);
        // Level 30 holds 1395 points. Taking 100 leaves 1295, which is level 29 (1288 points) plus
        // 7 of its 107.
        run(steve, "/bottle 100");
        assertEquals(29, steve.getLevel());
        assertEquals(7 / 107f, steve.getExp(), 1e-6);
        assertEquals(Material.EXPERIENCE_BOTTLE, steve.slots[0].getType());
        // Keys are read in lower case because NBTEditor lowercases them when storing.
        assertEquals(100, tag(steve.slots[0], "xpbottlevalue", INTEGER));
    }

    @Test
    void staffBottlesTakeNothing() {
        steve.setLevel(5);
        // The value shows as 1,250 through the number formatter; the target gets three copies and
        // keeps level 5.
        assertEquals(lang("withdraw-exp-staff-multiple").replace("{amount}", "3").replace("{value}", "1,250")
                .replace("{target}", "Steve"), run(console, "/bottle 1250 Steve 3"));
        assertEquals(3, steve.slots[0].getAmount());
        assertEquals(1250, tag(steve.slots[0], "xpbottlevalue", INTEGER));
        assertEquals(5, steve.getLevel());
    }

    @Test
    void rightClickRedeemsABottleFromEitherHand() {
        run(console, "/bottle 16 Steve 2");
        // Each bottle holds 16 points, so the first lifts level 0 to exactly 2 (7 + 9) and uses
        // one of the two.
        click(Action.RIGHT_CLICK_AIR);
        assertEquals(2, steve.getLevel());
        assertEquals(1, steve.slots[0].getAmount());
        // Moving the last bottle to the off hand and emptying slot 0 means the click finds it only
        // there. 16 + 16 = 32 points is level 3 with 5 of 13, and using the bottle empties the off
        // hand.
        steve.setItemInOffHand(steve.slots[0]);
        steve.slots[0] = null;
        click(Action.RIGHT_CLICK_AIR);
        assertEquals(3, steve.getLevel());
        assertNull(steve.getItemInOffHand());
    }

    @Test
    void withdrawMakesABankNote() {
        allow("withdraw-money");
        server.economy.balances.put(steve.getUniqueId(), 100.0);
        run(steve, "/withdraw 12.349");
        // 12.349 becomes a note of 12.34, cut to cents rather than rounded, so 100 - 12.34 =
        // 87.66.
        assertEquals(87.66, money(), 1e-9);
        assertEquals(Material.PAPER, steve.slots[0].getType());
        assertEquals(12.34, tag(steve.slots[0], "banknotevalue", DOUBLE));

        // With cent withdrawals disabled, the same line takes a whole 12, leaving 75.66, and the
        // second note lands in slot 1.
        Main.pl.getConfig().set("options.disable-cent-withdrawals", true);
        run(steve, "/withdraw 12.349");
        assertEquals(75.66, money(), 1e-9);
        assertEquals(12.0, tag(steve.slots[1], "banknotevalue", DOUBLE));
    }

    @Test
    void staffBankNotes() {
        allow("withdraw-money", "withdraw-money-staff");
        // A staff player naming themself gets two notes of 5.5 and pays nothing from a balance
        // that was never set.
        run(steve, "/withdraw 5.5 Steve 2");
        assertEquals(2, steve.slots[0].getAmount());
        assertEquals(5.5, tag(steve.slots[0], "banknotevalue", DOUBLE));
        assertEquals(0, money());
    }

    @Test
    void rightClickRedeemsABankNote() {
        run(console, "/withdraw 5.5 Steve");
        click(Action.RIGHT_CLICK_AIR);
        // Redeeming the single note deposits its 5.5 and empties slot 0.
        assertEquals(5.5, money());
        assertNull(steve.slots[0]);
    }

    @Test
    void withdrawCreditsMakesASlip() throws Exception {
        allow("withdraw-credit");
        server.setCredits(steve, 30);
        // 30 credits less a 10 slip leave 20.
        run(steve, "/withdrawcredits 10");
        assertEquals(20, credits());
        assertEquals(Material.PAPER, steve.slots[0].getType());
        assertEquals(10, tag(steve.slots[0], "creditslipvalue", INTEGER));
    }

    @Test
    void staffCreditSlips() {
        allow("withdraw-credit", "withdraw-credit-staff");
        run(steve, "/withdrawcredits 50 Steve 2");
        assertEquals(2, steve.slots[0].getAmount());
        assertEquals(50, tag(steve.slots[0], "creditslipvalue", INTEGER));
        assertEquals(0, credits());
    }

    @Test
    void rightClickRedeemsACreditSlip() throws Exception {
        server.setCredits(steve, 3);
        // Two slips of 7 from the console cost nothing; one click adds 7 to the 3 credits set and
        // leaves one slip.
        run(console, "/withdrawcredits 7 Steve 2");
        click(Action.RIGHT_CLICK_AIR);
        assertEquals(10, credits());
        assertEquals(1, steve.slots[0].getAmount());
    }

    @Test
    void withdrawTokensMakesAToken() {
        allow("withdraw-token");
        TMAPI.setTokens(steve, 50);
        run(steve, "/withdrawtokens 20");
        assertEquals(30, TMAPI.getTokens(steve));
        assertEquals(Material.GOLD_NUGGET, steve.slots[0].getType());
        assertEquals(20, tag(steve.slots[0], "tokenitemvalue", INTEGER));
    }

    @Test
    void staffTokens() {
        allow("withdraw-token", "withdraw-token-staff");
        run(steve, "/withdrawtokens 5 Steve 2");
        assertEquals(2, steve.slots[0].getAmount());
        assertEquals(5, tag(steve.slots[0], "tokenitemvalue", INTEGER));
        // Staff tokens take nothing from the 0 tokens set in setup.
        assertEquals(0, TMAPI.getTokens(steve));
    }

    @Test
    void rightClickRedeemsAToken() {
        run(console, "/withdrawtokens 5 Steve 2");
        click(Action.RIGHT_CLICK_AIR);
        assertEquals(5, TMAPI.getTokens(steve));
        assertEquals(1, steve.slots[0].getAmount());
    }
}
