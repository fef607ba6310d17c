// Part of the stand-in server, which loads the plugin and plays its players here; not shipped in the jar.
package standin;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Handler;
import java.util.logging.LogRecord;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class StandInServer implements Server, PluginManager, ServicesManager {

    public final File root;
    public final StandInEconomy economy;
    public final Map<String, StandInPlayer> players = new HashMap<>();
    public final List<String> log = new ArrayList<>();
    private final Map<String, Plugin> plugins = new HashMap<>();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final List<Listener> listeners = new ArrayList<>();

    public StandInServer(File root, String... present) {
        this.root = root;
        for (String name : present) {
            File folder = new File(root, "plugins/" + name);
            plugins.put(name, new Plugin() {
                public String getName() {
                    return name;
                }

                public File getDataFolder() {
                    return folder;
                }
            });
        }
        // The economy exists only when Vault is among the named plugins; otherwise it stays null
        // and no Economy registration is given.
        economy = plugins.containsKey("Vault") ? new StandInEconomy() : null;
        Bukkit.setServer(this);
    }

    /** Loads the plugin that plugin.yml on the classpath names, and enables it. */
    public JavaPlugin load() throws Exception {
        Map<?, ?> yml;
        try (InputStream in = getClass().getClassLoader().getResourceAsStream("plugin.yml")) {
            yml = new Yaml().load(in);
        }
        String name = (String) yml.get("name");
        for (Object command : ((Map<?, ?>) yml.get("commands")).keySet()) {
            commands.put((String) command, new PluginCommand((String) command));
        }
        JavaPlugin plugin = (JavaPlugin) Class.forName((String) yml.get("main")).getDeclaredConstructor().newInstance();
        plugin.init(name, new File(root, "plugins/" + name), commands);
        plugin.getLogger().setUseParentHandlers(false);
        plugin.getLogger().addHandler(new Handler() {
            public void publish(LogRecord record) {
                String line = "[" + name + "] " + record.getMessage();
                log.add(line);
                System.out.println(line);
            }

            public void flush() {
            }

            public void close() {
            }
        });
        plugins.put(name, plugin);
        plugin.onEnable();
        return plugin;
    }

    public StandInPlayer join(String name, boolean op) {
        StandInPlayer player = new StandInPlayer(name, op);
        players.put(name, player);
        return player;
    }

    /** Runs a command line such as "/bottle 100" for the sender. */
    public void dispatch(CommandSender sender, String line) {
        String[] words = line.trim().replaceFirst("^/", "").split(" +");
        PluginCommand command = commands.get(words[0].toLowerCase());
        if (command == null) {
            sender.sendMessage("Unknown command. Type \"/help\" for help.");
        } else if (command.getExecutor() == null
                || !command.getExecutor().onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length))) {
            sender.sendMessage("/" + words[0]);
        }
    }

    /** Clicks the air; as on a dual-hand server, a right click fires once for each hand. */
    public void click(Player player, Action action) {
        callEvent(new PlayerInteractEvent(player, action, EquipmentSlot.HAND));
        if (action == Action.RIGHT_CLICK_AIR) {
            callEvent(new PlayerInteractEvent(player, action, EquipmentSlot.OFF_HAND));
        }
    }

    /** GuiRedeemMCMMO's file of the player's credits. */
    public FileConfiguration credits(Player player) {
        return YamlConfiguration.loadConfiguration(creditsFile(player));
    }

    public void setCredits(Player player, int credits) throws IOException {
        FileConfiguration file = credits(player);
        file.set("Credits", credits);
        file.save(creditsFile(player));
    }

    private File creditsFile(Player player) {
        return new File(root, "plugins/GuiRedeemMCMMO/playerdata/" + player.getUniqueId() + ".yml");
    }

    @Override
    public PluginManager getPluginManager() {
        return this;
    }

    @Override
    public ServicesManager getServicesManager() {
        return this;
    }

    @Override
    public Player getPlayerExact(String name) {
        // Case-sensitive lookup, while Bukkit's getPlayerExact ignores case.
        return players.get(name);
    }

    @Override
    public String getBukkitVersion() {
        // A fixed string, whatever API the classpath holds.
        return "1.20.4-R0.1-SNAPSHOT";
    }

    @Override
    public Plugin getPlugin(String name) {
        return plugins.get(name);
    }

    @Override
    public void registerEvents(Listener listener, Plugin plugin) {
        // The plugin argument is ignored.
        listeners.add(listener);
    }

    @Override
    public void callEvent(Event event) {
        // Handlers run in registration order and only if public, with no priorities and no
        // ignoreCancelled; an exception from a handler comes out wrapped in IllegalStateException
        // and skips the remaining handlers, where Bukkit logs it and goes on.
        for (Listener listener : listeners) {
            for (Method method : listener.getClass().getMethods()) {
                if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1
                        && method.getParameterTypes()[0].isInstance(event)) {
                    try {
                        method.invoke(listener, event);
                    } catch (ReflectiveOperationException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
    }

    @Override
    public <T> RegisteredServiceProvider<T> getRegistration(Class<T> service) {
        // Only Economy is served; any other service gives null.
        return service == Economy.class && economy != null ? new RegisteredServiceProvider<>(service.cast(economy)) : null;
    }
}
