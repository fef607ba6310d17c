/*
 * Reloads the plugin configuration for senders holding the configured reload permission, replying
 * with either the no-perm or the reloaded message. Commands and listeners registered at startup
 * are not registered again.
 */
package me.ralrovio.withdrawx.commands;

import static me.ralrovio.withdrawx.Main.pl;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class ReloadCMD implements CommandExecutor {

    @Override
    public boolean onCommand(CommandSender s, Command c, String label, String[] a) {
        handleCommand(s);
        return true;
    }

    private void handleCommand(CommandSender s) {
        if (!s.hasPermission(pl.getPerm("reload"))) {
            s.sendMessage(pl.getLang("no-perm"));
            return;
        }
        pl.reloadConfig();
        s.sendMessage(pl.getLang("reloaded"));
    }
}
