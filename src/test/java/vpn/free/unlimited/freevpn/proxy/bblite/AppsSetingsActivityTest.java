/*
 * Checks that ticking an app in the exclusion screen saves its package name as a string set in the
 * default shared preferences, and that a new screen reads the set back. Two activity instances
 * share those preferences, so the second one sees what the first one wrote.
 */
package vpn.free.unlimited.freevpn.proxy.bblite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.preference.PreferenceManager;
import android.widget.CheckBox;

import java.util.Collections;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppsSetingsActivityTest {

    @Test
    public void checkedAppsAreSavedAndShownAgain() {
        PackageInfo info = new PackageInfo();
        info.packageName = "org.example.mail";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        // The package is installed before setupActivity, so a checkbox tagged with its name can be
        // found in apps_list right after setup.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        AppsSetingsActivity activity = Robolectric.setupActivity(AppsSetingsActivity.class);
        String key = activity.getString(R.string.bbvpn_disallowed_apps);

        // Rows are found by a tag equal to the package name, not by view id.
        CheckBox box = activity.findViewById(R.id.apps_list).findViewWithTag("org.example.mail");
        box.performClick();
        Set<String> saved = PreferenceManager.getDefaultSharedPreferences(activity).getStringSet(key, null);
        assertEquals(Collections.singleton("org.example.mail"), saved);

        // A fresh activity must show the saved choice as checked. A second click must remove the
        // name and leave an empty set, not null.
        box = Robolectric.setupActivity(AppsSetingsActivity.class).findViewById(R.id.apps_list).findViewWithTag("org.example.mail");
        assertTrue(box.isChecked());
        box.performClick();
        assertEquals(Collections.emptySet(), PreferenceManager.getDefaultSharedPreferences(activity).getStringSet(key, null));
    }
}
