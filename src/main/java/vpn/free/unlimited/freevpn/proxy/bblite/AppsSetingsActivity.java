/*
 * Lists the installed apps, sorted by display label, each as a CheckBox that is checked when its
 * package is in the disallowed-apps string set. Each toggle writes that set back to the default
 * SharedPreferences at once. The set is read once for the starting states and read again on every
 * toggle, so consecutive toggles build on the latest stored value rather than on the first
 * snapshot.
 */
package vpn.free.unlimited.freevpn.proxy.bblite;

import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The installed apps, each with a check; the checked ones bypass the VPN. Their packages are the
 * string set under R.string.bbvpn_disallowed_apps in the default SharedPreferences.
 */
public class AppsSetingsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apps);

        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        final String key = getString(R.string.bbvpn_disallowed_apps);
        Set<String> disallowed = prefs.getStringSet(key, new HashSet<>());

        PackageManager pm = getPackageManager();
        // Flags 0 asks for no extra metadata; every app the package manager reports is listed,
        // system ones included.
        List<ApplicationInfo> apps = pm.getInstalledApplications(0);
        apps.sort(new ApplicationInfo.DisplayNameComparator(pm));

        LinearLayout list = findViewById(R.id.apps_list);
        for (ApplicationInfo app : apps) {
            final String packageName = app.packageName;
            CheckBox box = new CheckBox(this);
            // The label goes on the first line and the package below, so two apps with the same
            // label can be told apart.
            box.setText(pm.getApplicationLabel(app) + "\n" + packageName);
            box.setTag(packageName);
            // Stored packages with no row here, such as uninstalled ones, stay in the set, because
            // only a toggle changes it.
            box.setChecked(disallowed.contains(packageName));
            box.setOnCheckedChangeListener((button, checked) -> {
                // A new set: the one SharedPreferences returns must not be changed.
                Set<String> packages = new HashSet<>(prefs.getStringSet(key, new HashSet<>()));
                if (checked) {
                    packages.add(packageName);
                } else {
                    packages.remove(packageName);
                }
                // apply() writes in the background, and the new set replaces the old one under the
                // same key.
                prefs.edit().putStringSet(key, packages).apply();
            });
            list.addView(box);
        }
    }
}
