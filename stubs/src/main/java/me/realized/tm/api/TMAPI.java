// Stand-in for TokenManager's API, to build and run the plugin here; not shipped in the jar.
package me.realized.tm.api;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.entity.Player;

public class TMAPI {

    /**
     * Balances live only in this static map and are never saved, unlike TokenManager, which keeps
     * them.
     */
    private static final Map<UUID, Long> TOKENS = new HashMap<>();

    public static long getTokens(Player player) {
        return TOKENS.getOrDefault(player.getUniqueId(), 0L);
    }

    public static void setTokens(Player player, long amount) {
        TOKENS.put(player.getUniqueId(), amount);
    }

    public static void removeTokens(Player player, long amount) {
        setTokens(player, getTokens(player) - amount);
    }
}
