// Part of the stand-in server, which loads the plugin and plays its players here; not shipped in the jar.
package standin;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.bukkit.command.CommandSender;

public class StandInSender implements CommandSender {

    public final List<String> messages = new ArrayList<>();
    public final Set<String> permissions = new HashSet<>();
    private final String name;
    private final boolean op;

    public StandInSender(String name, boolean op) {
        this.name = name;
        this.op = op;
    }

    @Override
    public void sendMessage(String message) {
        messages.add(message);
        System.out.println("[" + name + "] " + message);
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public boolean hasPermission(String node) {
        // Op grants every node, unlike Bukkit's permission defaults.
        return op || permissions.contains(node);
    }
}
