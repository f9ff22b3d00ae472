package profiles;

import vpn.free.unlimited.freevpn.proxy.bblite.VpnProfile;

/**
 * Keeps the profile of the last VPN start for the app's lifetime; the VPN service starts it.
 */
public class ProfileStore {
    private static VpnProfile lastProfile;

    public static VpnProfile getLastProfile() {
        return lastProfile;
    }

    public static void setLastProfile(VpnProfile profile) {
        lastProfile = profile;
    }
}
