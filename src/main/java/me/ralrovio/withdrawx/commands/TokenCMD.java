/*
 * Turns a player's tokens into token items, or lets staff hand tokens to another player. onCommand
 * always returns true, and handleCommand runs a chain of checks that each end with a message and a
 * return. Given only a value, the sender withdraws that many of their own tokens through TMAPI:
 * configured bounds, blocked game modes, balance and inventory space are checked before the tokens
 * are removed. Given a target name and an optional count, staff create token items for that player
 * without removing tokens from anyone.
 */
package me.ralrovio.withdrawx.commands;

import static me.ralrovio.withdrawx.Main.pl;

import me.ralrovio.withdrawx.api.WithdrawXAPI;
import me.realized.tm.api.TMAPI;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class TokenCMD implements CommandExecutor {

    @Override
    public boolean onCommand(CommandSender s, Command c, String label, String[] a) {
        handleCommand(s, label, a);
        return true;
    }

    private void handleCommand(CommandSender s, String label, String[] a) {
        // Console senders may only use the staff form with a target name, because the
        // self-withdraw path casts the sender to Player.
        if (!WithdrawXAPI.getInstance().isPlayer(s) && a.length < 2) {
            s.sendMessage(pl.getLang("not-a-player"));
            return;
        }
        if (!s.hasPermission(pl.getPerm("withdraw-token"))) {
            s.sendMessage(pl.getLang("no-perm"));
            return;
        }
        // The usage hint depends on whether the sender holds the staff token permission, and
        // {command} is replaced with the alias the sender typed.
        if (a.length == 0) {
            if (s.hasPermission(pl.getPerm("withdraw-token-staff"))) {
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
        // Staff path: a[1] names the receiving player and the optional a[2] sets the item count,
        // defaulting to 1.
        if (a.length > 1) {
            if (!s.hasPermission(pl.getPerm("withdraw-token-staff"))) {
                s.sendMessage(pl.getLang("no-perm"));
                return;
            }
            // Any exception here, including a name that matches no online player and leaves target
            // null, is reported as the player being offline.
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
                            WithdrawXAPI.getInstance().dropItem(target, WithdrawXAPI.getInstance().createToken(target, v, amount, false));
                            s.sendMessage(pl.getLang("withdraw-token-drop-staff-multiple").replace("{amount}", WithdrawXAPI.getInstance().formatNumber(amount)).replace("{value}", WithdrawXAPI.getInstance().formatNumber(v)).replace("{target}", target.getName()));
                            return;
                        }
                        s.sendMessage(pl.getLang("no-slots-staff"));
                        return;
                    }
                    target.getInventory().addItem(WithdrawXAPI.getInstance().createToken(target, v, amount, false));
                    s.sendMessage(pl.getLang("withdraw-token-staff-multiple").replace("{amount}", WithdrawXAPI.getInstance().formatNumber(amount)).replace("{value}", WithdrawXAPI.getInstance().formatNumber(v)).replace("{target}", target.getName()));
                    return;
                }
                if (!WithdrawXAPI.getInstance().hasAvailableSlot(target)) {
                    if (pl.getConfig().getBoolean("options.drop-full-inventory")) {
                        WithdrawXAPI.getInstance().dropItem(target, WithdrawXAPI.getInstance().createToken(target, v, 1, false));
                        s.sendMessage(pl.getLang("withdraw-token-drop-staff").replace("{value}", WithdrawXAPI.getInstance().formatNumber(v)).replace("{target}", target.getName()));
                        return;
                    }
                    s.sendMessage(pl.getLang("no-slots-staff"));
                    return;
                }
                // No tokens are removed on this path, and false is passed to createToken where the
                // self-withdraw path passes true.
                target.getInventory().addItem(WithdrawXAPI.getInstance().createToken(target, v, 1, false));
                s.sendMessage(pl.getLang("withdraw-token-staff").replace("{value}", WithdrawXAPI.getInstance().formatNumber(v)).replace("{target}", target.getName()));
            } catch (Exception e) {
                s.sendMessage(pl.getLang("player-offline"));
            }
            return;
        }
        // Bounds are inclusive and apply only to self-withdrawals; with a min of 1 and a max of
        // 100, values 0 and 101 are refused.
        if (v < pl.getConfig().getInt("numbers.min-token-withdraw")) {
            s.sendMessage(pl.getLang("min-tokens"));
            return;
        }
        if (v > pl.getConfig().getInt("numbers.max-token-withdraw")) {
            s.sendMessage(pl.getLang("max-tokens"));
            return;
        }
        // The cast holds because non-players without a target were rejected at the top, and the
        // target path has already returned.
        Player p = (Player) s;
        if (pl.getConfig().getBoolean("options.gamemode-blocker.enabled")) {
            if (!p.hasPermission(pl.getPerm("withdraw-bypass-gamemode"))) {
                for (String gm : pl.getConfig().getStringList("options.gamemode-blocker.list")) {
                    if (p.getGameMode().toString().equals(gm.toUpperCase())) {
                        p.sendMessage(pl.getLang("blocked-gamemode"));
                        return;
                    }
                }
            }
        }
        // The token balance is read from TMAPI before any change, so a player with 40 tokens
        // asking for 50 is refused and keeps all 40.
        if (TMAPI.getTokens(p) < v) {
            p.sendMessage(pl.getLang("not-enough-tokens"));
            return;
        }
        if (!WithdrawXAPI.getInstance().hasAvailableSlot(p)) {
            if (pl.getConfig().getBoolean("options.drop-full-inventory")) {
                // Tokens are removed only after the balance and slot checks pass, so refusing for
                // lack of space leaves the balance as it was.
                TMAPI.removeTokens(p, v);
                WithdrawXAPI.getInstance().dropItem(p, WithdrawXAPI.getInstance().createToken(p, v, 1, true));
                p.sendMessage(pl.getLang("withdraw-token-drop").replace("{value}", WithdrawXAPI.getInstance().formatNumber(v)));
                return;
            }
            s.sendMessage(pl.getLang("no-slots"));
            return;
        }
        TMAPI.removeTokens(p, v);
        p.getInventory().addItem(WithdrawXAPI.getInstance().createToken(p, v, 1, true));
        p.sendMessage(pl.getLang("withdraw-token").replace("{value}", WithdrawXAPI.getInstance().formatNumber(v)));
    }

}
