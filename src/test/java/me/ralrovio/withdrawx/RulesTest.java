/*
 * Checks the shared rules behind the withdraw commands. These cover how experience moves across
 * level bands and back, and who may run a command and for whom. They also cover which values and
 * amounts are refused, limits and short balances, the blocked game mode, a full inventory and
 * which clicks redeem. Each refused case is checked to leave balances and inventory untouched.
 */
package me.ralrovio.withdrawx;

import static org.bukkit.persistence.PersistentDataType.INTEGER;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.Arrays;

import me.realized.tm.api.TMAPI;

import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.event.block.Action;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

/** The rules the jobs rest on, each once, on whichever command shows it. */
class RulesTest extends ServerTest {

    @Test
    void experienceCrossesTheLevelBandsAndComesBack() {
        allow("withdraw-exp");
        // level before, value withdrawn, level after, points into that level of its cost
        int[][] cases = {{17, 10, 16, 32, 42}, {32, 10, 31, 111, 121}, {32, 1628, 0, 0, 7}};
        // Level 32 holds exactly 1628 points, so the last case empties it to level 0 with 0 of 7,
        // and redeeming must rebuild it exactly.
        for (int[] c : cases) {
            steve.setLevel(c[0]);
            // Zero progress makes each starting total exact, so the redeemed bottle must land back
            // on the same level with no progress.
            steve.setExp(0);
            run(steve, "/bottle " + c[1]);
            assertEquals(c[2], steve.getLevel());
            assertEquals((float) c[3] / c[4], steve.getExp(), 1e-6);
            click(Action.RIGHT_CLICK_AIR);
            assertEquals(c[0], steve.getLevel());
            assertEquals(0, steve.getExp(), 1e-6);
        }
    }

    @Test
    void sendersPermissionsAndTargetsAreChecked() throws Exception {
        assertEquals(lang("not-a-player"), run(console, "/bottle 10"));
        assertEquals(lang("no-perm"), run(steve, "/bottle 10"));
        assertEquals(lang("no-perm"), run(steve, "/withdrawxreload"));
        allow("withdraw-exp");
        assertEquals(lang("no-args").replace("{command}", "bottle"), run(steve, "/bottle"));
        // Holding withdraw-exp alone does not allow naming a target.
        assertEquals(lang("no-perm"), run(steve, "/bottle 10 Steve"));
        assertEquals(lang("no-args-staff").replace("{command}", "bottle"), run(server.join("Alex", true), "/bottle"));
        assertEquals(lang("player-offline"), run(console, "/bottle 10 Nobody"));
    }

    @Test
    void valuesAndAmountsMustBeValid() {
        allow("withdraw-exp", "withdraw-money");
        assertEquals(lang("not-a-number"), run(steve, "/bottle ten"));
        assertEquals(lang("not-a-valid-number"), run(steve, "/bottle 0"));
        // 0.009 is refused as not valid although it is above zero.
        assertEquals(lang("not-a-valid-number"), run(steve, "/withdraw 0.009"));
        assertEquals(lang("not-a-number-amount"), run(console, "/bottle 10 Steve two"));
        assertEquals(lang("not-a-valid-amount"), run(console, "/bottle 10 Steve 0"));
        assertEquals(lang("not-a-valid-number"), run(console, "/withdrawcredits 0 Steve"));
        assertEquals(lang("not-a-valid-number"), run(console, "/withdrawcredits -50 Steve"));
        // None of the refused lines made an item.
        assertNull(steve.slots[0]);
    }

    @Test
    void limitsAndShortBalancesTakeNothing() throws Exception {
        allow("withdraw-exp", "withdraw-money", "withdraw-credit", "withdraw-token");
        steve.setLevel(1);
        // Level 1 holds 7 points. 9 is under the configured minimum and 100001 over the maximum,
        // while 10 passes both and fails only on the balance.
        assertEquals(lang("min-exp"), run(steve, "/bottle 9"));
        assertEquals(lang("max-exp"), run(steve, "/bottle 100001"));
        assertEquals(lang("not-enough-exp"), run(steve, "/bottle 10"));
        server.economy.balances.put(steve.getUniqueId(), 5.0);
        assertEquals(lang("not-enough-money"), run(steve, "/withdraw 5.01"));
        server.setCredits(steve, 5);
        assertEquals(lang("not-enough-credits"), run(steve, "/withdrawcredits 6"));
        TMAPI.setTokens(steve, 5);
        assertEquals(lang("not-enough-tokens"), run(steve, "/withdrawtokens 6"));
        // Every refusal left each balance as it was.
        assertEquals(1, steve.getLevel());
        assertEquals(5, money());
        assertEquals(5, credits());
        assertEquals(5, TMAPI.getTokens(steve));
        assertNull(steve.slots[0]);
    }

    @Test
    void blockedGameModeUnlessBypassed() {
        allow("withdraw-exp");
        steve.setLevel(10);
        steve.gameMode = GameMode.CREATIVE;
        assertEquals(lang("blocked-gamemode"), run(steve, "/bottle 10"));
        assertEquals(10, steve.getLevel());
        allow("withdraw-bypass-gamemode");
        // With the bypass permission the same line withdraws, and the reply shows the value 10.
        assertEquals(lang("withdraw-exp").replace("{value}", "10"), run(steve, "/bottle 10"));
    }

    @Test
    void fullInventoryDropsOrRefuses() {
        allow("withdraw-exp");
        steve.setLevel(10);
        // Every slot holds stone, so no empty slot remains.
        Arrays.fill(steve.slots, new ItemStack(Material.STONE, 1));
        assertEquals(lang("withdraw-exp-drop").replace("{value}", "10"), run(steve, "/bottle 10"));
        assertEquals(10, tag(steve.dropped.get(0), "xpbottlevalue", INTEGER));
        // The bottle is dropped in the world and the 10 points are still taken: 160 goes down to
        // 150, which is level 9.
        assertEquals(9, steve.getLevel());

        Main.pl.getConfig().set("options.drop-full-inventory", false);
        // With dropping turned off, both the player's own withdrawal and the staff one are
        // refused. Nothing more is dropped and the level stays 9.
        assertEquals(lang("no-slots"), run(steve, "/bottle 10"));
        assertEquals(lang("no-slots-staff"), run(console, "/bottle 10 Steve"));
        assertEquals(9, steve.getLevel());
        assertEquals(1, steve.dropped.size());
    }

    @Test
    void leftClickRedeemsNothing() {
        run(console, "/bottle 10 Steve");
        // A left click leaves the bottle unused and the level at 0.
        click(Action.LEFT_CLICK_AIR);
        assertEquals(0, steve.getLevel());
        assertEquals(1, steve.slots[0].getAmount());
    }
}
