// Stand-in for the Bukkit API, to build and run the plugin here; not shipped in the jar.
package org.bukkit.plugin;

import java.io.File;

public interface Plugin {

    String getName();

    File getDataFolder();
}
