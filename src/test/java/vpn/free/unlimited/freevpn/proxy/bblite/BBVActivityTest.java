/*
 * Drives the main screen through start-up, connect, disconnect, the timeout, server and protocol
 * changes, app exclusion, sharing and the ad-block dialog. reset runs before each test and puts
 * back the static state kept in AppSettings, ProfileStore, ServerList and the rate library,
 * because static fields outlive a single test. The helpers start the activity with internet access
 * and advance the main looper past the loader pauses defined in AppSettings. They also run the VPN
 * service the app asked for, so what the service reports has reached the activity before a test
 * asserts on it.
 */
package vpn.free.unlimited.freevpn.proxy.bblite;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import hotchemi.android.rate.AppRate;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Collections;

import model.Server;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowToast;
import profiles.ProfileStore;
import vpn.free.unlimited.freevpn.proxy.bblite.core.AppSettings;
import vpn.free.unlimited.freevpn.proxy.bblite.core.OpenVPNService;
import vpn.servers.ServerList;

@RunWith(RobolectricTestRunner.class)
public class BBVActivityTest {
    @Before
    public void reset() throws Exception {
        // the rate library keeps its first caller's context, with its launch counts, for the process
        Field rateSingleton = AppRate.class.getDeclaredField("singleton");
        rateSingleton.setAccessible(true);
        // Nulling the private static field through reflection makes the next AppRate use build a
        // new instance. That instance reads the preferences of the current test, such as the
        // launch counts written in ratePromptShowsAfterItsDaysAndLaunches.
        rateSingleton.set(null, null);
        // Clears any listener left by an earlier test's activity before updateState sets the
        // shared VPN state back to its starting values.
        AppSettings.registerStateListener(null);
        AppSettings.updateState(false, "", 0);
        AppSettings.currentServer = null;
        AppSettings.isConnecting = false;
        AppSettings.isShowAdv = false;
        AppSettings.allowTorrentApps = false;
        AppSettings.hasActiveIps = false;
        AppSettings.activeIps.clear();
        ProfileStore.setLastProfile(null);
        ServerList.servers.clear();
    }

    /** Starts the app as a device would and waits until the loader hides. */
    public static BBVActivity start() {
        return start(BBVActivity.class);
    }

    static BBVActivity start(Class<? extends BBVActivity> type) {
        // Internet is set up before the activity is built, so anything it checks while being
        // created sees a connected device.
        online();
        BBVActivity activity = Robolectric.buildActivity(type).setup().get();
        // Advances looper time past the creation pause. The two extra seconds let tasks posted
        // right at the end of the pause run, so the loader is already hidden when start returns.
        idle(AppSettings.PAUSE_LOADER_NEED_SHOW_CREATE + 2);
        return activity;
    }

    /** The device's network has internet. */
    public static void online() {
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkCapabilities internet = ShadowNetworkCapabilities.newInstance();
        shadowOf(internet).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        // Gives the currently active network the internet capability through the
        // ConnectivityManager shadow.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), internet);
    }

    public static void idle(int seconds) {
        // idleFor runs each main-looper task whose delay falls inside the span, so delayed
        // handlers fire without real waiting.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    /** Runs the VPN service that the app asked for, as the device does; returns its intent. */
    static Intent runService() {
        // getNextStartedService removes and returns the oldest recorded start request. A later
        // call returns the next one or null, and the tests rely on this ordering.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // Creating the service and calling onStartCommand with flags 0 and start id 1 does what
        // the system would do with that intent.
        Robolectric.buildService(OpenVPNService.class, intent).create().startCommand(0, 1);
        return intent;
    }

    static void connect(BBVActivity activity) {
        activity.findViewById(R.id.button_connect).performClick();
        runService();
        // Waits out the connect loader so the buttons show their final state before the caller
        // asserts.
        idle(AppSettings.PAUSE_LOADER_NEED_SHOW + 2);
    }

    @Test
    public void startShowsCurrentServerAndProtocol() {
        BBVActivity activity = start();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.main_layout).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.loading_layout).getVisibility());
        Server server = AppSettings.currentServer;
        // In ServerListTest, status 0 marks a server that is not working, so start must have
        // chosen a working one.
        assertNotEquals(0, server.status);
        TextView label = activity.findViewById(R.id.current_server);
        assertTrue(label.getText().toString().startsWith(server.name));
        assertTrue(label.getText().toString().endsWith(server.country));
        assertNotNull(label.getCompoundDrawables()[0]);
        assertEquals(activity.getString(R.string.protocol_udp), text(activity, R.id.current_protocol_text));
        assertEquals("BBVPN Lite 10.1", activity.getTitle().toString());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void ratePromptShowsAfterItsDaysAndLaunches() {
        // Backdates the install by three days and records nine earlier launches in the rate
        // library's own preference file. The launch made by start must then pass both of its
        // limits, so its dialog shows.
        RuntimeEnvironment.getApplication().getSharedPreferences("android_rate_pref_file", Context.MODE_PRIVATE).edit()
                .putLong("android_rate_install_date", System.currentTimeMillis() - 3 * 24 * 3600 * 1000L)
                .putInt("android_rate_launch_times", 9).commit();
        start();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
    }

    @Test
    public void restartRestoresSavedServerElseLastProfileServer() {
        // A saved config file name wins at start: canada-ish-01.ovpn is catalogue server 17.
        prefs().edit().putString("bblite_current_server_filename", "canada-ish-01.ovpn").commit();
        start();
        assertEquals(17, AppSettings.currentServer.id);

        prefs().edit().clear().commit();
        // currentServer is static. It is cleared so the second start has to choose again instead
        // of finding server 17 already set.
        AppSettings.currentServer = null;
        ProfileStore.setLastProfile(new VpnProfile(ServerList.getServerById(9), "", "udp", "443", Collections.emptySet()));
        start();
        assertEquals(9, AppSettings.currentServer.id);
        // With no saved name, the last profile's server (id 9) is used, and its file name is
        // written back to the preferences.
        assertEquals("belgium-hz-01.ovpn", prefs().getString("bblite_current_server_filename", ""));
    }

    @Test
    public void connectStartsVpnAndDisconnectStopsIt() {
        BBVActivity activity = start();
        // The click builds and stores a profile and asks for the service, but nothing reports a
        // connection until runService delivers that request.
        activity.findViewById(R.id.button_connect).performClick();
        assertEquals(activity.getString(R.string.connecting), ShadowToast.getTextOfLatestToast());
        VpnProfile profile = ProfileStore.getLastProfile();
        assertSame(AppSettings.currentServer, profile.server);
        // The generated config starts with the client directive and names the current server's ip
        // on port 443.
        assertTrue(profile.config.startsWith("client\n"));
        assertTrue(profile.config.contains("remote " + AppSettings.currentServer.ip + " 443\n"));
        runService();
        assertEquals(activity.getString(R.string.state_vpn_connected), ShadowToast.getTextOfLatestToast());
        idle(AppSettings.PAUSE_LOADER_NEED_SHOW + 2);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.button_disconnect).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.button_connect).getVisibility());
        assertEquals(activity.getString(R.string.protocol_udp), text(activity, R.id.current_protocol_text));
        // The interstitials owed after the connect stay owed: no ad loads here; the banner is in place.
        assertEquals(AppSettings.ADS_ON_CONNECT, activity.leftAds);
        assertTrue(((FrameLayout) activity.findViewById(R.id.banner_container)).getChildAt(0) instanceof AdView);

        activity.findViewById(R.id.button_disconnect).performClick();
        // Disconnecting is a second service start carrying the DISCONNECT_VPN action. runService
        // both delivers it and returns it for the check.
        assertEquals("bbv.avdev.bbvpn.DISCONNECT_VPN", runService().getAction());
        assertEquals(activity.getString(R.string.state_vpn_disconnected), ShadowToast.getTextOfLatestToast());
        assertFalse(AppSettings.isConnected());
        idle(AppSettings.PAUSE_LOADER_NEED_SHOW + 2);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.button_connect).getVisibility());
        // After a disconnect the owed interstitial count becomes ADS_ON_DISCONNECT.
        assertEquals(AppSettings.ADS_ON_DISCONNECT, activity.leftAds);
    }

    @Test
    public void connectChecksServerNetworkConfigAndTimeout() {
        BBVActivity activity = start();
        ShadowActivity shadow = shadowOf(activity);
        Server server = AppSettings.currentServer;

        // Covers three failures on one activity. With no server the app opens ServersActivity for
        // a result. With no active default network it only shows no_internet. With a config file
        // that does not exist it shows the exception's simple class name and starts no service.
        AppSettings.currentServer = null;
        activity.findViewById(R.id.button_connect).performClick();
        assertEquals(activity.getString(R.string.select_server_location), ShadowToast.getTextOfLatestToast());
        assertEquals(ServersActivity.class.getName(), shadow.getNextStartedActivityForResult().intent.getComponent().getClassName());

        AppSettings.currentServer = server;
        ConnectivityManager connectivity = activity.getSystemService(ConnectivityManager.class);
        shadowOf(connectivity).setDefaultNetworkActive(false);
        activity.findViewById(R.id.button_connect).performClick();
        assertEquals(activity.getString(R.string.no_internet), ShadowToast.getTextOfLatestToast());
        shadowOf(connectivity).setDefaultNetworkActive(true);

        AppSettings.currentServer = new Server(900, "Nowhere", "missing.ovpn", R.drawable.france, null, "", "Nowhere", 1, "127.0.0.1", "443", "443", "udp");
        activity.findViewById(R.id.button_connect).performClick();
        assertEquals("IOException", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());

        // No answer from the VPN before the timeout: the app disconnects and says so.
        AppSettings.currentServer = server;
        activity.findViewById(R.id.button_connect).performClick();
        // The start request is removed but never run, so no state comes back. CONNECT_TIMEOUT is
        // in milliseconds: dividing by 1000 gives whole seconds, and the extra second covers the
        // remainder the division drops.
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        idle(AppSettings.CONNECT_TIMEOUT / 1000 + 1);
        assertEquals(activity.getString(R.string.connection_error), ShadowToast.getTextOfLatestToast());
        // The timeout's disconnect shows up as the next requested service start.
        assertEquals("bbv.avdev.bbvpn.DISCONNECT_VPN", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getAction());
    }

    /** The app on a device that refuses to start its VPN service. */
    public static class ServiceRefused extends BBVActivity {
        /**
         * Returning null is how startService reports that no service was started. The app turns
         * this into a RemoteException toast.
         */
        @Override
        public ComponentName startService(Intent service) {
            return null;
        }
    }

    @Test
    public void connectThatCannotStartTheVpnHidesTheLoader() {
        BBVActivity activity = start(ServiceRefused.class);
        activity.findViewById(R.id.button_connect).performClick();
        assertEquals("RemoteException", ShadowToast.getTextOfLatestToast());
        // Even after the refusal, the loader must hide once its pause ends and the connect button
        // must come back.
        idle(AppSettings.PAUSE_LOADER_NEED_SHOW + 2);
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.loading_layout).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.button_connect).getVisibility());
    }

    @Test
    public void closingAdBlockDialogEndsTheApp() {
        BBVActivity activity = start();
        assertFalse(activity.isAdBlockerDetected());
        activity.showAdBlockDialog();
        // The dialog is shown through the main looper, so the looper is drained before the dialog
        // is looked up.
        shadowOf(getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Cancelling, as a back press would, must finish the activity once the posted work has
        // run.
        dialog.cancel();
        shadowOf(getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pickedServerIsShownAndSaved() {
        BBVActivity activity = start();
        activity.findViewById(R.id.button_servers_list).performClick();
        ShadowActivity shadow = shadowOf(activity);
        Intent request = shadow.getNextStartedActivityForResult().intent;
        assertEquals(ServersActivity.class.getName(), request.getComponent().getClassName());
        // receiveResult sends the reply to the activity's result handling. "RESULT"="SERVERS"
        // names the source, and server_id 17 is looked up in the catalogue.
        shadow.receiveResult(request, Activity.RESULT_OK,
                new Intent().putExtra("RESULT", "SERVERS").putExtra("server_id", 17));
        // The label shows the city, a newline, then the country.
        assertEquals("Montreal\nCanada", text(activity, R.id.current_server));
        assertEquals("canada-ish-01.ovpn", prefs().getString("bblite_current_server_filename", ""));
        // Changing the server leaves ADS_ON_SERVER_CHANGE interstitials owed.
        assertEquals(AppSettings.ADS_ON_SERVER_CHANGE, activity.leftAds);
    }

    @Test
    public void protocolChosenInSettingsIsShownAndUsed() {
        BBVActivity activity = start();
        // clickMenuItem runs the options-menu handler. The test then writes the protocol
        // preference itself instead of driving the settings screen.
        shadowOf(activity).clickMenuItem(R.id.menu_settings);
        assertEquals(SettingsActivity.class.getName(),
                shadowOf(activity).getNextStartedActivityForResult().intent.getComponent().getClassName());
        prefs().edit().putString(AppSettings.PROTOCOL_KEY, "tcp").commit();
        // onResume is called directly so the activity re-reads the preferences, then the resume
        // loader pause is waited out.
        activity.onResume();
        idle(AppSettings.PAUSE_LOADER_NEED_SHOW_RESUME + 2);
        assertEquals(activity.getString(R.string.protocol_tcp), text(activity, R.id.current_protocol_text));
        connect(activity);
        // The chosen protocol is carried into the profile built at connect.
        assertEquals("tcp", ProfileStore.getLastProfile().protocol);
        assertEquals(activity.getString(R.string.protocol_tcp), text(activity, R.id.current_protocol_text));
    }

    @Test
    public void excludedAppsAndTorrentAppsBypassTheVpn() {
        BBVActivity activity = start();
        shadowOf(activity).clickMenuItem(R.id.menu_app_use_vpn);
        assertEquals(AppsSetingsActivity.class.getName(),
                shadowOf(activity).getNextStartedActivityForResult().intent.getComponent().getClassName());
        // Writes the exclusion set under the key named by a string resource, the same key
        // AppsSetingsActivity uses.
        prefs().edit().putStringSet(activity.getString(R.string.bbvpn_disallowed_apps),
                Collections.singleton("org.example.reader")).commit();
        connect(activity);
        assertTrue(ProfileStore.getLastProfile().disallowedApps.contains("org.example.reader"));
        // A torrent client is excluded as well while allowTorrentApps is false. Once it is true,
        // getDisallowedApps returns only the user's set.
        assertTrue(ProfileStore.getLastProfile().disallowedApps.contains("com.utorrent.client"));

        AppSettings.allowTorrentApps = true;
        assertEquals(Collections.singleton("org.example.reader"), activity.getDisallowedApps());
    }

    @Test
    public void shareSendsTheAppLink() {
        BBVActivity activity = start();
        shadowOf(activity).clickMenuItem(R.id.menu_share);
        // Both the menu item and the share view start a chooser. The loop removes the two intents
        // in order and checks that each wrapped send intent carries the app's package id.
        activity.findViewById(R.id.bbvpn_share).performClick();
        for (int i = 0; i < 2; i++) {
            Intent chooser = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("id=vpn.free.unlimited.freevpn.proxy.bblite"));
        }
    }
}
