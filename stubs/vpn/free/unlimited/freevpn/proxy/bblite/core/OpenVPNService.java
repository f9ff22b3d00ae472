// Stand-in for the VPN engine's service (the tunnel is a device's part and is not rebuilt here):
// started with the last profile it reports connected, and on DISCONNECT_VPN disconnected.
package vpn.free.unlimited.freevpn.proxy.bblite.core;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import profiles.ProfileStore;
import vpn.free.unlimited.freevpn.proxy.bblite.R;
import vpn.free.unlimited.freevpn.proxy.bblite.VpnProfile;

public class OpenVPNService extends Service {
    public static final String DISCONNECT_VPN = "bbv.avdev.bbvpn.DISCONNECT_VPN";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        VpnProfile profile = ProfileStore.getLastProfile();
        if (intent != null && DISCONNECT_VPN.equals(intent.getAction())) {
            AppSettings.updateState(false, AppSettings.connectedProtocol, R.string.state_vpn_disconnected);
            stopSelf();
        } else if (profile != null) {
            AppSettings.updateState(true, profile.protocol, R.string.state_vpn_connected);
        }
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
