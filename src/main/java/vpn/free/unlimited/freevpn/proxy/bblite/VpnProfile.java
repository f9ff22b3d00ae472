package vpn.free.unlimited.freevpn.proxy.bblite;

import java.util.HashSet;
import java.util.Set;

import model.Server;

/**
 * What one VPN start needs: the server, its .ovpn config, the protocol and port to use and the
 * apps that bypass the tunnel.
 */
public class VpnProfile {
    public final Server server;
    public final String config;
    public final String protocol;
    public final String port;
    public final Set<String> disallowedApps;

    public VpnProfile(Server server, String config, String protocol, String port, Set<String> disallowedApps) {
        this.server = server;
        this.config = config;
        this.protocol = protocol;
        this.port = port;
        this.disallowedApps = new HashSet<>(disallowedApps);
    }
}
