// Stand-in for the Bukkit API, to build and run the plugin here; not shipped in the jar.
package org.bukkit.command;

public interface CommandExecutor {

    boolean onCommand(CommandSender sender, Command command, String label, String[] args);
}
