/*
 * Turns a player's credits into credit-slip items, or lets staff hand slips to another player.
 * onCommand always returns true, and handleCommand runs a chain of checks that each end with a
 * message and a return. Given only a value, the sender withdraws that many of their own credits:
 * configured min and max bounds, blocked game modes, balance and inventory space are checked
 * before the balance is lowered. Given a target name and an optional count, staff create slips for
 * that player without touching any balance. The bounds and game-mode checks are skipped on that
 * path.
 */
package me.ralrovio.withdrawx.commands;

import static me.ralrovio.withdrawx.Main.pl;

import me.ralrovio.withdrawx.api.WithdrawXAPI;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CreditCMD implements CommandExecutor {

    @Override
    public boolean onCommand(CommandSender s, Command c, String label, String[] a) {
        handleCommand(s, label, a);
        // Returning true means Bukkit never prints the command's usage text, so every error is
        // reported by the messages below.
        return true;
    }

    private void handleCommand(CommandSender s, String label, String[] a) {
        // Console senders may only use the staff form with a target name, because the
        // self-withdraw path casts the sender to Player.
        if (!WithdrawXAPI.getInstance().isPlayer(s) && a.length < 2) {
            s.sendMessage(pl.getLang("not-a-player"));
            return;
        }
        // The base credit permission is required even for staff, before the staff permission is
        // checked further down.
        if (!s.hasPermission(pl.getPerm("withdraw-credit"))) {
            s.sendMessage(pl.getLang("no-perm"));
            return;
        }
        if (a.length == 0) {
            if (s.hasPermission(pl.getPerm("withdraw-credit-staff"))) {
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
        // Staff path: a[1] names the receiving player and the optional a[2] sets how many slips
        // are made, defaulting to 1.
        if (a.length > 1) {
            if (!s.hasPermission(pl.getPerm("withdraw-credit-staff"))) {
                s.sendMessage(pl.getLang("no-perm"));
                return;
            }
            // Any exception in this block, including a target name that matches no online player
            // and so leaves target null, is reported as the player being offline.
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
                            WithdrawXAPI.getInstance().dropItem(target, WithdrawXAPI.getInstance().createCreditSlip(target, v, amount, false));
                            s.sendMessage(pl.getLang("withdraw-credit-drop-staff-multiple").replace("{amount}", WithdrawXAPI.getInstance().formatNumber(amount)).replace("{value}", WithdrawXAPI.getInstance().formatNumber(v)).replace("{target}", target.getName()));
                            return;
                        }
                        s.sendMessage(pl.getLang("no-slots-staff"));
                        return;
                    }
                    target.getInventory().addItem(WithdrawXAPI.getInstance().createCreditSlip(target, v, amount, false));
                    s.sendMessage(pl.getLang("withdraw-credit-staff-multiple").replace("{amount}", WithdrawXAPI.getInstance().formatNumber(amount)).replace("{value}", WithdrawXAPI.getInstance().formatNumber(v)).replace("{target}", target.getName()));
                    return;
                }
                if (!WithdrawXAPI.getInstance().hasAvailableSlot(target)) {
                    if (pl.getConfig().getBoolean("options.drop-full-inventory")) {
                        WithdrawXAPI.getInstance().dropItem(target, WithdrawXAPI.getInstance().createCreditSlip(target, v, 1, false));
                        s.sendMessage(pl.getLang("withdraw-credit-drop-staff").replace("{value}", WithdrawXAPI.getInstance().formatNumber(v)).replace("{target}", target.getName()));
                        return;
                    }
                    s.sendMessage(pl.getLang("no-slots-staff"));
                    return;
                }
                // No credits are taken on this path, and false is passed to createCreditSlip where
                // the self-withdraw path passes true.
                target.getInventory().addItem(WithdrawXAPI.getInstance().createCreditSlip(target, v, 1, false));
                s.sendMessage(pl.getLang("withdraw-credit-staff").replace("{value}", WithdrawXAPI.getInstance().formatNumber(v)).replace("{target}", target.getName()));
            } catch (Exception e) {
                s.sendMessage(pl.getLang("player-offline"));
            }
            return;
        }
        // Bounds apply only to self-withdrawals and are inclusive; with a min of 10 and a max of
        // 500, values 9 and 501 are refused.
        if (v < pl.getConfig().getInt("numbers.min-credit-withdraw")) {
            s.sendMessage(pl.getLang("min-credits"));
            return;
        }
        if (v > pl.getConfig().getInt("numbers.max-credit-withdraw")) {
            s.sendMessage(pl.getLang("max-credits"));
            return;
        }
        // The cast holds because non-players without a target were rejected at the top, and the
        // target path has already returned.
        Player p = (Player) s;
        if (pl.getConfig().getBoolean("options.gamemode-blocker.enabled")) {
            if (!p.hasPermission(pl.getPerm("withdraw-bypass-gamemode"))) {
                for (String gm : pl.getConfig().getStringList("options.gamemode-blocker.list")) {
                    // Each list entry is upper-cased before comparison with the game mode's enum
                    // name, so "survival" blocks SURVIVAL.
                    if (p.getGameMode().toString().equals(gm.toUpperCase())) {
                        p.sendMessage(pl.getLang("blocked-gamemode"));
                        return;
                    }
                }
            }
        }
        if (WithdrawXAPI.getInstance().getCredits(p) < v) {
            s.sendMessage(pl.getLang("not-enough-credits"));
            return;
        }
        if (!WithdrawXAPI.getInstance().hasAvailableSlot(p)) {
            if (pl.getConfig().getBoolean("options.drop-full-inventory")) {
                // The balance is set to its current value minus v, for example 500 credits less
                // 200 stores 300. It is lowered only after the balance and slot checks have
                // passed.
                WithdrawXAPI.getInstance().setCredits(p, WithdrawXAPI.getInstance().getCredits(p) - v);
                WithdrawXAPI.getInstance().dropItem(p, WithdrawXAPI.getInstance().createCreditSlip(p, v, 1, true));
                p.sendMessage(pl.getLang("withdraw-credit-drop").replace("{value}", WithdrawXAPI.getInstance().formatNumber(v)));
                return;
            }
            s.sendMessage(pl.getLang("no-slots"));
            return;
        }
        WithdrawXAPI.getInstance().setCredits(p, WithdrawXAPI.getInstance().getCredits(p) - v);
        p.getInventory().addItem(WithdrawXAPI.getInstance().createCreditSlip(p, v, 1, true));
        s.sendMessage(pl.getLang("withdraw-credit").replace("{value}", WithdrawXAPI.getInstance().formatNumber(v)));
    }
}
