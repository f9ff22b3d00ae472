/*
 * Chooses the port from the server's own protocol field, wraps the server, the config and a copy
 * of AppSettings.disallowedApps in a VpnProfile, and stores it in ProfileStore before starting
 * OpenVPNService. The store must be set before the start, since the service starts that stored
 * profile.
 */
package vpn.free.unlimited.freevpn.proxy.bblite;

import android.content.Context;
import android.content.Intent;
import android.os.RemoteException;

import model.Server;
import profiles.ProfileStore;
import vpn.free.unlimited.freevpn.proxy.bblite.core.AppSettings;
import vpn.free.unlimited.freevpn.proxy.bblite.core.OpenVPNService;

/**
 * Builds the VPN profile for a server and hands it to the VPN service.
 */
public class VpnLauncher {
    public static void startVpn(Context context, String config, Server server) throws RemoteException {
        // Any protocol other than "tcp" uses the udp port; this follows server.protocol, not the
        // setting that AppSettings.getProtocol reads.
        String port = "tcp".equals(server.protocol) ? server.tcpPort : server.port;
        VpnProfile profile = new VpnProfile(server, config, server.protocol, port, AppSettings.disallowedApps);
        ProfileStore.setLastProfile(profile);
        // startService returns null when the service is not found; the profile stays stored even
        // then.
        if (context.startService(new Intent(context, OpenVPNService.class)) == null) {
            throw new RemoteException("The VPN service could not be started");
        }
    }
}
