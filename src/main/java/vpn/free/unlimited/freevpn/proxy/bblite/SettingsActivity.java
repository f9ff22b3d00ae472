/*
 * Shows a two-button protocol RadioGroup and saves the choice as "tcp" or "udp" under
 * AppSettings.PROTOCOL_KEY in the default SharedPreferences. AppSettings.getProtocol reads the
 * same key but returns tcp anyway when the current server has an empty udp port.
 */
package vpn.free.unlimited.freevpn.proxy.bblite;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.RadioGroup;

import androidx.appcompat.app.AppCompatActivity;

import vpn.free.unlimited.freevpn.proxy.bblite.core.AppSettings;

/**
 * Settings: the VPN protocol, udp or tcp, saved under AppSettings.PROTOCOL_KEY.
 */
public class SettingsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        RadioGroup protocol = findViewById(R.id.settings_protocol);
        // Any stored value other than "tcp", including none at all, selects udp. The listener is
        // attached only after this check, so the starting selection writes nothing.
        protocol.check("tcp".equals(prefs.getString(AppSettings.PROTOCOL_KEY, "udp"))
                ? R.id.settings_protocol_tcp : R.id.settings_protocol_udp);
        protocol.setOnCheckedChangeListener((group, checkedId) -> prefs.edit()
                .putString(AppSettings.PROTOCOL_KEY, checkedId == R.id.settings_protocol_tcp ? "tcp" : "udp")
                .apply());
    }
}
