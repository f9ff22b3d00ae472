/*
 * Runs the remote parameter and server loaders under Robolectric against a local HTTPS server
 * started on port 8443 with a given token, params JSON and server data. AppSettings and ServerList
 * are static and carry over between tests, so each test resets them before it runs and restores
 * the defaults afterwards. The loaders answer on background threads and apply their results on the
 * main looper, so tests either poll while idling the looper or wait on the tasks' futures and then
 * idle it.
 */
package app.server.loader;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.view.View;

import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import api.ApiServer;
import model.Server;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import vpn.free.unlimited.freevpn.proxy.bblite.BBVActivity;
import vpn.free.unlimited.freevpn.proxy.bblite.BBVActivityTest;
import vpn.free.unlimited.freevpn.proxy.bblite.R;
import vpn.free.unlimited.freevpn.proxy.bblite.core.AppSettings;
import vpn.servers.ServerList;

@RunWith(RobolectricTestRunner.class)
public class RemoteLoadTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private HttpsServer api;

    @Before
    public void reset() throws Exception {
        // Reuses the activity test's reset of shared state and clears paramsLoaded as well, so the
        // waits below only pass after a new load.
        new BBVActivityTest().reset();
        AppSettings.paramsLoaded = false;
    }

    @After
    public void restoreDefaults() throws Exception {
        if (api != null) {
            // Stopping with a delay of 0 frees port 8443 for the next test's server.
            api.stop(0);
        }
        // An empty params entry puts every remote parameter back to its default.
        new ParamsLoadTask().onPostExecute(new JSONObject("{\"result\":\"success\",\"params\":[{}]}"));
        AppSettings.paramsLoaded = false;
        // Empties the catalogue so the next test starts from an empty server list.
        ServerList.servers.clear();
    }

    private void serve(String token, String params, String data) throws Exception {
        // The server always listens on port 8443, so only one can run at a time and
        // restoreDefaults must stop it.
        api = ApiServer.start(8443, token, new File("target/test-keystore.p12"), "changeit", params, data);
    }

    /** Runs the main looper until the condition holds (the loaders answer on real threads). */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        // At most 400 rounds of 50 ms, about 20 seconds, before the final assert fails the test.
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            // Idling runs the main-thread work the loaders posted; without it the condition might
            // never become true.
            shadowOf(getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void startAppliesRemoteParameters() throws Exception {
        serve(context.getString(R.string.api_token),
                "{\"PAUSE_LOADER_NEED_SHOW_CREATE\":2,\"CHECK_INVALID_CONNECTION\":5000,\"ALLOW_TORRENT\":1}", "[]");
        BBVActivityTest.online();
        BBVActivity activity = Robolectric.buildActivity(BBVActivity.class).setup().get();
        await(() -> AppSettings.paramsLoaded);
        // The remote create pause of 2 is shorter than these 3 idle steps, so the main layout must
        // be visible by now.
        BBVActivityTest.idle(3);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.main_layout).getVisibility());
        // With ALLOW_TORRENT set, the torrent client must not be among the disallowed apps.
        assertFalse(activity.getDisallowedApps().contains("com.utorrent.client"));

        activity.findViewById(R.id.button_connect).performClick();
        BBVActivityTest.idle(6);
        // A connect attempt here must end in the connection-error toast instead of a connection.
        assertEquals(context.getString(R.string.connection_error), ShadowToast.getTextOfLatestToast());
    }

    /** Runs both loaders with the context and applies what they got. */
    private static void load(Context context) throws Exception {
        ParamsLoadTask params = new ParamsLoadTask();
        DataLoadTask data = new DataLoadTask();
        params.execute(context);
        data.execute(context);
        // Both tasks run at the same time; each get waits at most 10 seconds for the background
        // work, and idling the looper afterwards runs their post-execute steps.
        params.get(10, TimeUnit.SECONDS);
        data.get(10, TimeUnit.SECONDS);
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void wrongTokenOrNoServerLeavesSettings() throws Exception {
        // The server is started with a token the app doesn't send, so neither response may be
        // applied.
        serve("another-token", "{\"CHECK_INVALID_CONNECTION\":5000}", "[{\"ip\":\"203.0.113.1\",\"active\":1}]");
        loadAndCheckSettingsUnchanged();
        // With the server stopped the loads cannot connect, and the settings must again stay at
        // their defaults.
        api.stop(0);
        api = null;
        loadAndCheckSettingsUnchanged();
    }

    private void loadAndCheckSettingsUnchanged() throws Exception {
        load(context);
        assertFalse(AppSettings.paramsLoaded);
        // 30000 is CONNECT_TIMEOUT's default in AppSettings, so any other value would mean remote
        // parameters had been applied.
        assertEquals(30000, AppSettings.CONNECT_TIMEOUT);
        assertFalse(AppSettings.hasActiveIps);
    }

    @Test
    public void tokenWhoseBase64HasPlusIsAccepted() throws Exception {
        // Per the test name, this token's Base64 form contains "+", and the loaders must send it
        // unchanged for the server to accept it.
        String token = "bblite~app~token";
        serve(token, "{\"CHECK_INVALID_CONNECTION\":5000}", "[{\"ip\":\"203.0.113.1\",\"active\":1}]");
        // Wraps the app context so that getString(R.string.api_token) returns this token and every
        // other id its usual resource, which lets the loaders send it without changing the app's
        // resources.
        Context app = new ContextWrapper(context) {
            @Override
            public Resources getResources() {
                Resources res = super.getResources();
                return new Resources(res.getAssets(), res.getDisplayMetrics(), res.getConfiguration()) {
                    @Override
                    public String getString(int id) {
                        return id == R.string.api_token ? token : super.getString(id);
                    }
                };
            }
        };
        load(app);
        assertTrue(AppSettings.paramsLoaded);
        assertTrue(AppSettings.hasActiveIps);
    }

    @Test
    public void inactiveCurrentServerIsReplaced() throws Exception {
        // The first server entry is reported inactive and the second active.
        serve(context.getString(R.string.api_token), "{}",
                "[{\"ip\":\"203.0.113.2\",\"active\":0},{\"ip\":\"203.0.113.1\",\"active\":1}]");
        BBVActivityTest.prefs().edit().putString("bblite_current_server_filename", "azerb-gcore-01.ovpn").commit();
        BBVActivity activity = BBVActivityTest.start();
        await(() -> AppSettings.hasActiveIps);
        // The refresh runs only after the active ips are known, so the stored server is checked
        // against them.
        activity.refreshCurrentServer();
        // After the refresh, the current server must have an id other than 1 and a nonzero status,
        // that is, a working server.
        assertNotEquals(1, AppSettings.currentServer.id);
        assertNotEquals(0, AppSettings.currentServer.status);
    }

    @Test
    public void pingsRankTheServers() throws Exception {
        ServerList.populateServers();
        for (Server server : ServerList.servers) {
            server.ip = "127.0.0.1";
        }
        serve(context.getString(R.string.api_token), "{\"PING_SERVERS\":1}", "[]");
        // Clearing pingStarted and nearestServer lets the start begin a new ping round and gives
        // the wait a condition to watch.
        AppSettings.pingStarted = false;
        ServerList.nearestServer = null;
        BBVActivityTest.start();
        await(() -> ServerList.nearestServer != null);
        for (Server server : ServerList.servers) {
            assertTrue(server.ping < 1000);
            // With every ping local, each server must rank with the star_5 icon.
            assertEquals(R.drawable.star_5, server.starIcon);
        }
        // The nearest server must carry the nearest_server string as its name, not a city.
        assertEquals(context.getString(R.string.nearest_server), ServerList.nearestServer.name);
        assertTrue(AppSettings.serversReachable);
    }
}
