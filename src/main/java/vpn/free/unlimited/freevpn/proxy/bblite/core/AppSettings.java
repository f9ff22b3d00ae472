package vpn.free.unlimited.freevpn.proxy.bblite.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import model.Server;
import vpn.free.unlimited.freevpn.proxy.bblite.R;
import vpn.servers.ServerList;

/**
 * The app's settings and VPN state, shared by the screens, the loaders and the VPN service. The
 * remote parameters (ParamsLoadTask) overwrite the tunable values; their defaults are here.
 */
public class AppSettings {
    /** Key of the chosen protocol ("udp" or "tcp") in the default SharedPreferences. */
    public static final String PROTOCOL_KEY = "bblite_protocol";

    public static boolean DEBUG = false;

    // Loader pauses, in one-second ticks
    public static int PAUSE_LOADER_NEED_SHOW = 12;
    public static int PAUSE_LOADER_NEED_SHOW_CREATE = 8;
    public static int PAUSE_LOADER_NEED_SHOW_RESUME = 2;
    public static int pauseLoaderAll = 1;

    // Ads
    public static int ADS_ON_CONNECT = 1;
    public static int ADS_ON_DISCONNECT = 1;
    public static int ADS_ON_SERVER_CHANGE = 1;
    public static int INTERSTITIAL_RELOAD_DELAY = 1000;
    public static int INTERSTITIAL_RETRIES = 3;
    public static boolean IGNORE_LAST_SHOW = false;
    public static boolean needShowAdvServers = false;
    public static boolean needShowAdvServersBack = true;
    public static boolean needShowAdvSettings = false;
    public static boolean needShowAdvApps = false;
    public static boolean needShowResumeActive = true;
    public static int advLoadCount = 10;
    public static int topInterFrom = 1;
    public static boolean loadInterTopTwice = false;
    public static boolean loadTopInterAllTwice = false;
    public static int applovinPriority = 2;
    public static int minsResume = 10;
    public static int hoursLoaded = 1;
    public static boolean consentEnabled = false;
    public static boolean isShowAdv = false;
    public static boolean adBlockDetected = false;

    // Connection
    /** ms a connect may take before it is given up. */
    public static int CONNECT_TIMEOUT = 30000;
    public static boolean isConnecting = false;
    public static long connectStartTime = 0;
    public static long statusTime = 0;
    public static String connectedProtocol = "";
    public static boolean allowTorrentApps = false;
    public static HashSet<String> disallowedApps = new HashSet<>();
    public static boolean isTv = false;

    // Servers
    public static Server currentServer = null;
    /** The server the server list highlights. */
    public static Server selectedServer = null;
    public static boolean restoreLastServer = true;
    public static boolean onlyActiveServers = true;
    public static boolean filterServers = false;
    public static ArrayList<String> allowedServers = new ArrayList<>();
    /** ips of the servers that the API reports active; used when hasActiveIps is set. */
    public static boolean hasActiveIps = false;
    public static ArrayList<String> activeIps = new ArrayList<>();
    public static boolean showLocks = false;
    public static boolean saveServerNotSubscribed = false;
    public static boolean scrollToServerAlways = false;
    public static int waitServers = 4000;
    public static boolean serversReachable = false;

    // Remote loads
    public static String appVersion = "10.1";
    public static boolean paramsLoaded = false;
    public static long lastParamsLoad = 0;
    public static long lastServersLoad = 0;

    // Pings
    public static boolean pingServers = false;
    public static boolean pingBestOnly = false;
    public static boolean pingStarted = false;
    public static int serversPingStep = 30;
    public static int serversPingMaxThreads = 4;
    public static final Handler handler = new Handler(Looper.getMainLooper());
    private static Context appContext;

    /** Measures every server's ping off the main thread, then ranks them on the main thread. */
    public static final Runnable pingRunnable = new Runnable() {
        @Override
        public void run() {
            final List<Server> servers = new ArrayList<>(ServerList.servers);
            final ExecutorService pool = Executors.newFixedThreadPool(Math.max(1, serversPingMaxThreads));
            for (final Server server : servers) {
                pool.execute(() -> server.ping = ServerList.measurePing(server.ip));
            }
            pool.shutdown();
            new Thread(() -> {
                try {
                    pool.awaitTermination(10, java.util.concurrent.TimeUnit.MINUTES);
                } catch (InterruptedException ignored) {
                }
                handler.post(() -> ServerList.rankServers(appContext));
            }).start();
        }
    };

    /** Receives the VPN's state as a string resource id, such as R.string.state_vpn_disconnected. */
    public interface StateListener {
        void onStatusMessage(int stringResId);
    }

    private static StateListener stateListener;
    private static boolean connected = false;

    /** The listener gets the next states; it is not called back on registering. */
    public static void registerStateListener(StateListener listener) {
        stateListener = listener;
    }

    /** Called by the VPN service when the tunnel changes state. */
    public static void updateState(boolean isConnected, String protocol, int stringResId) {
        connected = isConnected;
        connectedProtocol = protocol;
        if (stateListener != null) {
            stateListener.onStatusMessage(stringResId);
        }
    }

    public static boolean isConnected() {
        return connected;
    }

    public static String getNativeApi() {
        return Build.SUPPORTED_ABIS.length > 0 ? Build.SUPPORTED_ABIS[0] : Build.CPU_ABI;
    }

    /** tcp for the tcp-only servers (no udp port), else the protocol chosen in the settings. */
    public static String getProtocol(Context context) {
        if (currentServer != null && currentServer.port.isEmpty()) {
            return "tcp";
        }
        return PreferenceManager.getDefaultSharedPreferences(context).getString(PROTOCOL_KEY, "udp");
    }

    public static void loadPreferences(Context context) {
        appContext = context.getApplicationContext();
    }

    /** The apps that the user took out of the VPN. */
    public static void loadServerPreferences(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        disallowedApps = new HashSet<>(prefs.getStringSet(context.getString(R.string.bbvpn_disallowed_apps), new HashSet<>()));
    }
}
