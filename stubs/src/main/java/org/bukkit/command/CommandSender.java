// Stand-in for the Bukkit API, to build and run the plugin here; not shipped in the jar.
package org.bukkit.command;

public interface CommandSender {

    void sendMessage(String message);

    String getName();

    boolean hasPermission(String name);
}
