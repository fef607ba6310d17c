// Stand-in for the Bukkit API, to build and run the plugin here; not shipped in the jar.
package org.bukkit.plugin;

public interface ServicesManager {

    <T> RegisteredServiceProvider<T> getRegistration(Class<T> service);
}
