// Stand-in for the Bukkit API, to build and run the plugin here; not shipped in the jar.
package org.bukkit;

public enum ChatColor {
    /**
     * No colour constants exist here, unlike Bukkit's ChatColor; only code translation is
     * imitated.
     */
    ;

    public static String translateAlternateColorCodes(char altColorChar, String text) {
        char[] c = text.toCharArray();
        for (int i = 0; i < c.length - 1; i++) {
            if (c[i] == altColorChar && "0123456789AaBbCcDdEeFfKkLlMmNnOoRr".indexOf(c[i + 1]) > -1) {
                c[i] = '\u00A7';
                c[i + 1] = Character.toLowerCase(c[i + 1]);
            }
        }
        return new String(c);
    }
}
