/*
 * Checks that tapping a protocol radio button saves it, that a new settings screen shows the saved
 * choice checked, and that getProtocol answers tcp for server 24 whatever was saved.
 */
package vpn.free.unlimited.freevpn.proxy.bblite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.RadioButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import vpn.free.unlimited.freevpn.proxy.bblite.core.AppSettings;
import vpn.servers.ServerList;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    @Test
    public void chosenProtocolIsSavedAndTcpOnlyServersStayTcp() {
        ServerList.servers.clear();
        // With no current server, only the saved preference decides getProtocol.
        AppSettings.currentServer = null;
        SettingsActivity activity = Robolectric.setupActivity(SettingsActivity.class);
        ((RadioButton) activity.findViewById(R.id.settings_protocol_tcp)).performClick();
        assertEquals("tcp", AppSettings.getProtocol(activity));

        activity = Robolectric.setupActivity(SettingsActivity.class);
        assertTrue(((RadioButton) activity.findViewById(R.id.settings_protocol_tcp)).isChecked());
        ((RadioButton) activity.findViewById(R.id.settings_protocol_udp)).performClick();
        assertEquals("udp", AppSettings.getProtocol(activity));

        // Server 24 yields tcp even though udp was just saved, so this server's protocol takes
        // priority over the saved preference.
        AppSettings.currentServer = ServerList.getServerById(24);
        assertEquals("tcp", AppSettings.getProtocol(activity));
    }
}
