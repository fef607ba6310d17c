// Stand-in for the Bukkit API, to build and run the plugin here; not shipped in the jar.
package org.bukkit.configuration.file;

public class FileConfigurationOptions {

    private char pathSeparator = '.';

    public FileConfigurationOptions pathSeparator(char value) {
        pathSeparator = value;
        return this;
    }

    public char pathSeparator() {
        return pathSeparator;
    }
}
