/*
 * Starts the plugin. On enable it stores itself in the static pl field that the command classes
 * import, loads the configuration, and then registers commands and listeners. The reload and
 * bottle commands and the vanilla listener are always registered. The withdraw, credit and token
 * features are registered only when the plugins they need are loaded, and a language message is
 * logged either way. getLang and getPerm are the shared lookups the commands use for chat text and
 * permission nodes.
 */
package me.ralrovio.withdrawx;

import java.util.logging.Level;

import me.ralrovio.withdrawx.commands.BottleCMD;
import me.ralrovio.withdrawx.commands.CreditCMD;
import me.ralrovio.withdrawx.commands.ReloadCMD;
import me.ralrovio.withdrawx.commands.TokenCMD;
import me.ralrovio.withdrawx.commands.WithdrawCMD;
import me.ralrovio.withdrawx.events.CreditEvents;
import me.ralrovio.withdrawx.events.TokenEvents;
import me.ralrovio.withdrawx.events.VanillaEvents;
import me.ralrovio.withdrawx.events.VaultEvents;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {

    /**
     * Set in onEnable and read by the command classes through a static import, so it is null until
     * the plugin has been enabled.
     */
    public static Main pl;
    public Economy economy;
    public final PluginManager plm = Bukkit.getPluginManager();

    @Override
    public void onEnable() {
        pl = this;
        // Configuration must be loaded before the register steps, because each of them logs a
        // message read through getLang.
        registerConfiguration();
        registerVanilla();
        registerVault();
        registerCredit();
        registerToken();
    }


    /**
     * The key is built as one flat string, for example "lang.no-perm", and '&' colour codes in the
     * value are turned into chat colours.
     */
    public String getLang(String s) {
        return ChatColor.translateAlternateColorCodes('&', getConfig().getString("lang." + s));
    }

    /**
     * Returns the raw permission node with no colour translation, since it is passed to
     * hasPermission rather than shown to players.
     */
    public String getPerm(String s) {
        return getConfig().getString("perm." + s);
    }


    private void registerConfiguration() {
        saveDefaultConfig();
        // A newline separator means dots in keys such as "lang.vault-found" are not treated as
        // path separators. The reload afterwards reads the file again with this separator.
        getConfig().options().pathSeparator('\n');
        reloadConfig();
    }

    private void registerVanilla() {
        getCommand("withdrawxreload").setExecutor(new ReloadCMD());
        getCommand("bottle").setExecutor(new BottleCMD());
        plm.registerEvents(new VanillaEvents(), this);
    }

    private void registerVault() {
        if (setupEconomy()) {
            getCommand("withdraw").setExecutor(new WithdrawCMD());
            plm.registerEvents(new VaultEvents(), this);
            getLogger().log(Level.INFO, getLang("vault-found"));
        } else {
            getLogger().log(Level.INFO, getLang("vault-not-found"));
        }
    }

    private void registerCredit() {
        if (pluginIsLoaded("mcMMO") && pluginIsLoaded("GuiRedeemMCMMO")) {
            getCommand("withdrawcredits").setExecutor(new CreditCMD());
            plm.registerEvents(new CreditEvents(), this);
            getLogger().log(Level.INFO, getLang("mcmmo-found"));
        } else {
            getLogger().log(Level.INFO, getLang("mcmmo-not-found"));
        }
    }

    private void registerToken() {
        if (pluginIsLoaded("TokenManager")) {
            getCommand("withdrawtokens").setExecutor(new TokenCMD());
            plm.registerEvents(new TokenEvents(), this);
            getLogger().log(Level.INFO, getLang("tokenmanager-found"));
        } else {
            getLogger().log(Level.INFO, getLang("tokenmanager-not-found"));
        }
    }


    /**
     * Returns true only when Vault is loaded, an Economy service is registered and that
     * registration yields a provider; the provider is kept in economy for later use.
     */
    private boolean setupEconomy() {
        if (!pluginIsLoaded("Vault")) return false;
        RegisteredServiceProvider<Economy> rsp = getServer().getServicesManager().getRegistration(Economy.class);
        if (rsp == null) return false;
        pl.economy = rsp.getProvider();
        return pl.economy != null;
    }

    /**
     * Checks only that the plugin manager knows a plugin by this exact name.
     */
    private boolean pluginIsLoaded(String s) {
        return plm.getPlugin(s) != null;
    }
}
