/*
 * Turns a typed amount into bank-note items. A player can withdraw from their own economy balance.
 * A sender with the staff permission can instead give notes, optionally several, to a named online
 * player, and that branch makes no economy call here. onCommand passes the work to handleCommand,
 * which checks the sender and permissions, parses and rounds the value, then branches on how many
 * arguments were given. Every failure sends one language message from Main.pl.getLang and returns
 * before any balance or inventory change.
 */
package me.ralrovio.withdrawx.commands;

import java.math.BigDecimal;
import java.math.RoundingMode;

import me.ralrovio.withdrawx.Main;
import me.ralrovio.withdrawx.api.WithdrawXAPI;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class WithdrawCMD implements CommandExecutor {
    
    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        handleCommand(sender, label, args);
        return true;
    }

    private void handleCommand(CommandSender sender, String label, String[] args) {
        // A console can only use the staff form, which needs a target name as the second argument;
        // with fewer than two arguments it has no balance or inventory to act on.
        if(!WithdrawXAPI.getInstance().isPlayer(sender) && args.length < 2) {
            sender.sendMessage(Main.pl.getLang("not-a-player"));
            return;
        }
        if(!sender.hasPermission(Main.pl.getPerm("withdraw-money"))) {
            sender.sendMessage(Main.pl.getLang("no-perm"));
            return;
        }
        // With no arguments the sender gets a usage message whose {command} is the alias actually
        // typed; holders of the staff permission get the staff version.
        if(args.length == 0) {
            if(sender.hasPermission(Main.pl.getPerm("withdraw-money-staff"))) {
                sender.sendMessage(Main.pl.getLang("no-args-staff").replace("{command}", label));
            } else {
                sender.sendMessage(Main.pl.getLang("no-args").replace("{command}", label));
            }
            return;
        } else {
            if(!WithdrawXAPI.getInstance().isDouble(args[0])) {
                sender.sendMessage(Main.pl.getLang("not-a-number"));
                return;
            }

            double value = Double.parseDouble(args[0]);
            // Both modes cut the value rather than round it: with cents disabled 12.99 becomes 12,
            // otherwise 12.999 becomes 12.99 through BigDecimal, which works from the double's
            // decimal form.
            if(Main.pl.getConfig().getBoolean("options.disable-cent-withdrawals")) {
                value = (int)value;
            } else value = BigDecimal.valueOf(value).setScale(2, RoundingMode.DOWN).doubleValue();

            // Validation runs on the rounded value, so an input such as 0.004 is checked as 0.0.
            if(!WithdrawXAPI.getInstance().isValid(value)) {
                sender.sendMessage(Main.pl.getLang("not-a-valid-number"));
                return;
            }
            // Any second argument switches to the staff form: args[1] names the target and an
            // optional args[2] gives how many notes to create.
            if(args.length > 1) {
                if(!sender.hasPermission(Main.pl.getPerm("withdraw-money-staff"))) {
                    sender.sendMessage(Main.pl.getLang("no-perm"));
                    return;
                }
                // Bukkit.getPlayerExact returns null when no online player has exactly that name,
                // and any exception thrown inside this block is reported as player-offline.
                try {
                    Player target = Bukkit.getPlayerExact(args[1]);
                    if(args.length > 2) {
                        if(!WithdrawXAPI.getInstance().isInteger(args[2])) {
                            sender.sendMessage(Main.pl.getLang("not-a-number-amount"));
                            return;
                        }
                        int amount = Integer.parseInt(args[2]);
                        if(!WithdrawXAPI.getInstance().isValid(amount)) {
                            sender.sendMessage(Main.pl.getLang("not-a-valid-amount"));
                            return;
                        } else {
                            // The whole batch of notes is built as one item by createBankNote;
                            // with no free slot it is either passed to dropItem or refused,
                            // depending on options.drop-full-inventory.
                            if(!WithdrawXAPI.getInstance().hasAvailableSlot(target)) {
                                if(Main.pl.getConfig().getBoolean("options.drop-full-inventory")) {
                                    WithdrawXAPI.getInstance().dropItem(target, WithdrawXAPI.getInstance().createBankNote(target, value, amount, false));
                                    sender.sendMessage(Main.pl.getLang("withdraw-money-drop-staff-multiple").replace("{amount}", WithdrawXAPI.getInstance().formatNumber(amount)).replace("{value}", WithdrawXAPI.getInstance().formatDouble(value)).replace("{target}", target.getName()));
                                } else {
                                    sender.sendMessage(Main.pl.getLang("no-slots-staff"));
                                }
                                return;
                            } else {
                                target.getInventory().addItem(WithdrawXAPI.getInstance().createBankNote(target, value, amount, false));
                                sender.sendMessage(Main.pl.getLang("withdraw-money-staff-multiple").replace("{amount}", WithdrawXAPI.getInstance().formatNumber(amount)).replace("{value}", WithdrawXAPI.getInstance().formatDouble(value)).replace("{target}", target.getName()));
                                return;
                            }
                        }
                    } else {
                        // Without a third argument the staff form gives exactly one note and
                        // follows the same full-inventory rule.
                        if(!WithdrawXAPI.getInstance().hasAvailableSlot(target)) {
                            if(Main.pl.getConfig().getBoolean("options.drop-full-inventory")) {
                                WithdrawXAPI.getInstance().dropItem(target, WithdrawXAPI.getInstance().createBankNote(target, value, 1, false));
                                sender.sendMessage(Main.pl.getLang("withdraw-money-drop-staff").replace("{value}", WithdrawXAPI.getInstance().formatDouble(value)).replace("{target}", target.getName()));
                            } else {
                                sender.sendMessage(Main.pl.getLang("no-slots-staff"));
                            }
                            return;
                        } else {
                            target.getInventory().addItem(WithdrawXAPI.getInstance().createBankNote(target, value, 1, false));
                            sender.sendMessage(Main.pl.getLang("withdraw-money-staff").replace("{value}", WithdrawXAPI.getInstance().formatDouble(value)).replace("{target}", target.getName()));
                            return;
                        }
                    }
                } catch(Exception e) {
                    sender.sendMessage(Main.pl.getLang("player-offline"));
                    return;
                }
            } else {
                // Only the self form is checked against the configured minimum and maximum, so
                // staff grants are not bound by these limits.
                if(value < Main.pl.getConfig().getDouble("numbers.min-money-withdraw")) {
                    sender.sendMessage(Main.pl.getLang("min-money"));
                    return;
                } else if(value > Main.pl.getConfig().getDouble("numbers.max-money-withdraw")) {
                    sender.sendMessage(Main.pl.getLang("max-money"));
                    return;
                }
                // The cast holds because this point needs exactly one argument, and a non-player
                // with fewer than two arguments already returned at the top.
                Player player = (Player)sender;
                if(Main.pl.getConfig().getBoolean("options.gamemode-blocker.enabled")) {
                    if(!player.hasPermission(Main.pl.getPerm("withdraw-bypass-gamemode"))) {
                        // Each configured entry is upper-cased before it is compared with the game
                        // mode's enum name, so an entry written as creative still matches
                        // CREATIVE.
                        for(String gm : Main.pl.getConfig().getStringList("options.gamemode-blocker.list")) {
                            if(player.getGameMode().toString().equals(gm.toUpperCase())) {
                                player.sendMessage(Main.pl.getLang("blocked-gamemode"));
                                return;
                            }
                        }
                    }
                }
                // The balance check comes before the slot check, and money is only withdrawn in a
                // branch that also hands out the note, so refusing for lack of space takes
                // nothing.
                if(Main.pl.economy.getBalance(player) < value) {
                    sender.sendMessage(Main.pl.getLang("not-enough-money"));
                    return;
                }
                if(!WithdrawXAPI.getInstance().hasAvailableSlot(player)) {
                    if(Main.pl.getConfig().getBoolean("options.drop-full-inventory")) {
                        Main.pl.economy.withdrawPlayer(player, value);
                        WithdrawXAPI.getInstance().dropItem(player, WithdrawXAPI.getInstance().createBankNote(player, value, 1, true));
                        player.sendMessage(Main.pl.getLang("withdraw-money-drop").replace("{value}", WithdrawXAPI.getInstance().formatDouble(value)));
                    } else {
                        sender.sendMessage(Main.pl.getLang("no-slots"));
                    }
                    return;
                } else {
                    Main.pl.economy.withdrawPlayer(player, value);
                    player.getInventory().addItem(WithdrawXAPI.getInstance().createBankNote(player, value, 1, true));
                    sender.sendMessage(Main.pl.getLang("withdraw-money").replace("{value}", WithdrawXAPI.getInstance().formatDouble(value)));
                    return;
                }
            }
        }
    }
}
