package de.blinkt.openvpn.a;

import com.eltevan.vpn.model.Server;

import java.util.ArrayList;
import java.util.List;

/**
 * Server manager: the shared list of servers and the one currently chosen.
 */
public class ServerManager {
    private static ServerManager instance;
    private final List<Server> servers = new ArrayList<>();
    private Server current;

    public static synchronized ServerManager e() {
        if (instance == null) instance = new ServerManager();
        return instance;
    }

    /** The shared, mutable server list. */
    public List<Server> a() {
        return servers;
    }

    /** The chosen server, or null. */
    public Server b() {
        return current;
    }

    public void a(Server server) {
        current = server;
    }

    /** Called by HomeActivity before its "Important" dialog; this manager has nothing to do there. */
    public void c() {
    }

    /** Called by HomeActivity before its "Update" dialog; this manager has nothing to do there. */
    public void d() {
    }
}
