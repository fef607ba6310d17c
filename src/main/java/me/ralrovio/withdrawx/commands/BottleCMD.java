/*
 * Turns a player's experience into bottle items, or lets staff hand bottles to another player.
 * onCommand always returns true, and handleCommand runs a chain of checks that each end with a
 * message and a return. Given only a value, the sender withdraws that much of their own
 * experience: min and max bounds, blocked game modes, balance and inventory space are checked
 * before the experience is taken. Given a target name and an optional count, staff create bottles
 * for that player without taking experience from anyone. The bounds and game-mode checks are
 * skipped on that path.
 */
package me.ralrovio.withdrawx.commands;

import static me.ralrovio.withdrawx.Main.pl;

import me.ralrovio.withdrawx.api.WithdrawXAPI;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class BottleCMD implements CommandExecutor {

    @Override
    public boolean onCommand(CommandSender s, Command c, String label, String[] a) {
        handleCommand(s, label, a);
        // Returning true means Bukkit never prints the command's usage text, so every error is
        // reported by the messages below.
        return true;
    }

    private void handleCommand(CommandSender s, String label, String[] a) {
        // Non-player senders pass only when they name a target, because the self-withdraw path
        // later casts the sender to Player; console "bottle 100" stops here, "bottle 100 Steve"
        // continues.
        if (!WithdrawXAPI.getInstance().isPlayer(s) && a.length < 2) {
            s.sendMessage(pl.getLang("not-a-player"));
            return;
        }
        if (!s.hasPermission(pl.getPerm("withdraw-exp"))) {
            s.sendMessage(pl.getLang("no-perm"));
            return;
        }
        // The usage hint is chosen by whether the sender holds the staff permission, and {command}
        // is replaced with the alias the sender typed.
        if (a.length == 0) {
            if (s.hasPermission(pl.getPerm("withdraw-exp-staff"))) {
                s.sendMessage(pl.getLang("no-args-staff").replace("{command}", label));
            } else {
                s.sendMessage(pl.getLang("no-args").replace("{command}", label));
            }
            return;
        }
        if (!WithdrawXAPI.getInstance().isInteger(a[0])) {
            s.sendMessage(pl.getLang("not-a-number"));
            return;
        }
        int v = Integer.parseInt(a[0]);
        if (!WithdrawXAPI.getInstance().isValid(v)) {
            s.sendMessage(pl.getLang("not-a-valid-number"));
            return;
        }
        // Staff path: a[1] names the receiving player and the optional a[2] sets how many bottles
        // are made, defaulting to 1.
        if (a.length > 1) {
            if (!s.hasPermission(pl.getPerm("withdraw-exp-staff"))) {
                s.sendMessage(pl.getLang("no-perm"));
                return;
            }
            // Any exception in this block, including an unknown or offline target name leaving
            // target null, is reported as the target being offline.
            try {
                Player target = Bukkit.getPlayerExact(a[1]);
                if (a.length > 2) {
                    if (!WithdrawXAPI.getInstance().isInteger(a[2])) {
                        s.sendMessage(pl.getLang("not-a-number-amount"));
                        return;
                    }
                    int amount = Integer.parseInt(a[2]);
                    if (!WithdrawXAPI.getInstance().isValid(amount)) {
                        s.sendMessage(pl.getLang("not-a-valid-amount"));
                        return;
                    }
                    if (!WithdrawXAPI.getInstance().hasAvailableSlot(target)) {
                        if (pl.getConfig().getBoolean("options.drop-full-inventory")) {
                            WithdrawXAPI.getInstance().dropItem(target, WithdrawXAPI.getInstance().createBottle(target, v, amount, false));
                            s.sendMessage(pl.getLang("withdraw-exp-drop-staff-multiple").replace("{amount}", WithdrawXAPI.getInstance().formatNumber(amount)).replace("{value}", WithdrawXAPI.getInstance().formatNumber(v)).replace("{target}", target.getName()));
                            return;
                        }
                        s.sendMessage(pl.getLang("no-slots-staff"));
                        return;
                    }
                    // No experience is taken on this path, and false is passed to createBottle
                    // where the self-withdraw path passes true.
                    target.getInventory().addItem(WithdrawXAPI.getInstance().createBottle(target, v, amount, false));
                    s.sendMessage(pl.getLang("withdraw-exp-staff-multiple").replace("{amount}", WithdrawXAPI.getInstance().formatNumber(amount)).replace("{value}", WithdrawXAPI.getInstance().formatNumber(v)).replace("{target}", target.getName()));
                    return;
                }
                if (!WithdrawXAPI.getInstance().hasAvailableSlot(target)) {
                    if (pl.getConfig().getBoolean("options.drop-full-inventory")) {
                        WithdrawXAPI.getInstance().dropItem(target, WithdrawXAPI.getInstance().createBottle(target, v, 1, false));
                        s.sendMessage(pl.getLang("withdraw-exp-drop-staff").replace("{value}", WithdrawXAPI.getInstance().formatNumber(v)).replace("{target}", target.getName()));
                        return;
                    }
                    s.sendMessage(pl.getLang("no-slots-staff"));
                    return;
                }
                target.getInventory().addItem(WithdrawXAPI.getInstance().createBottle(target, v, 1, false));
                s.sendMessage(pl.getLang("withdraw-exp-staff").replace("{value}", WithdrawXAPI.getInstance().formatNumber(v)).replace("{target}", target.getName()));
            } catch (Exception e) {
                s.sendMessage(pl.getLang("player-offline"));
            }
            return;
        }
        // Bounds apply only to self-withdrawals and are inclusive; with a min of 10 and a max of
        // 1000, values 5 and 1001 are refused while 10 and 1000 pass.
        if (v < pl.getConfig().getInt("numbers.min-exp-withdraw")) {
            s.sendMessage(pl.getLang("min-exp"));
            return;
        }
        if (v > pl.getConfig().getInt("numbers.max-exp-withdraw")) {
            s.sendMessage(pl.getLang("max-exp"));
            return;
        }
        // The cast holds because non-players with fewer than two arguments were rejected at the
        // top, and every call with a target has already returned.
        Player p = (Player) s;
        if (pl.getConfig().getBoolean("options.gamemode-blocker.enabled")) {
            if (!p.hasPermission(pl.getPerm("withdraw-bypass-gamemode"))) {
                // Each list entry is upper-cased before comparison with the game mode's enum name,
                // so "creative" blocks CREATIVE.
                for (String gm : pl.getConfig().getStringList("options.gamemode-blocker.list")) {
                    if (p.getGameMode().toString().equals(gm.toUpperCase())) {
                        p.sendMessage(pl.getLang("blocked-gamemode"));
                        return;
                    }
                }
            }
        }
        if (WithdrawXAPI.getInstance().getEXP(p) < v) {
            p.sendMessage(pl.getLang("not-enough-exp"));
            return;
        }
        if (!WithdrawXAPI.getInstance().hasAvailableSlot(p)) {
            if (pl.getConfig().getBoolean("options.drop-full-inventory")) {
                // Experience is taken only after the balance and slot checks, so a refusal for
                // lack of space leaves the player's experience untouched.
                WithdrawXAPI.getInstance().takeEXP(p, v);
                WithdrawXAPI.getInstance().dropItem(p, WithdrawXAPI.getInstance().createBottle(p, v, 1, true));
                p.sendMessage(pl.getLang("withdraw-exp-drop").replace("{value}", WithdrawXAPI.getInstance().formatNumber(v)));
                return;
            }
            s.sendMessage(pl.getLang("no-slots"));
            return;
        }
        WithdrawXAPI.getInstance().takeEXP(p, v);
        p.getInventory().addItem(WithdrawXAPI.getInstance().createBottle(p, v, 1, true));
        p.sendMessage(pl.getLang("withdraw-exp").replace("{value}", WithdrawXAPI.getInstance().formatNumber(v)));
    }
}
