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

    public static synchronized ServerManager getInstance() {
        if (instance == null) instance = new ServerManager();
        return instance;
    }

    /** The shared, mutable server list. */
    public List<Server> getServers() {
        return servers;
    }

    /** The chosen server, or null. */
    public Server getCurrentServer() {
        return current;
    }

    public void setCurrentServer(Server server) {
        current = server;
    }

    /** Called by HomeActivity before its "Important" dialog; this manager has nothing to do there. */
    public void beforeImportantDialog() {
    }

    /** Called by HomeActivity before its "Update" dialog; this manager has nothing to do there. */
    public void beforeUpdateDialog() {
    }
}
