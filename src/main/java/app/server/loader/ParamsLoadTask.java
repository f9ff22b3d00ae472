/*
 * Runs ApiClient.fetchParams in the background and copies the first element of the response's
 * params array into AppSettings on the UI thread. Each key is read with optInt, so a missing or
 * non-numeric value falls back to the default in the call, and a flag is true only when its value
 * is exactly 1. After a non-null response is handled, successful or not, the task may start server
 * pinging once through AppSettings.handler.
 */
package app.server.loader;

import android.content.Context;
import android.os.AsyncTask;

import org.json.JSONArray;
import org.json.JSONObject;

import vpn.free.unlimited.freevpn.proxy.bblite.core.AppSettings;

public class ParamsLoadTask extends AsyncTask<Context, Void, JSONObject> {
    private String tag = "LoadingParams";

    /**
     * Only the first Context argument is used.
     */
    @Override
    protected JSONObject doInBackground(Context... context) {
        final ApiClient client = new ApiClient();
        return client.fetchParams(context[0]);
    }

    @Override
    protected void onPostExecute(final JSONObject result) {
        // Returning here also skips the ping start below, so a failed request never starts pinging
        // even when pingServers was already true.
        if (result == null) {
            return;
        }

        String resultCode = "false";
        try {
            resultCode = result.getString("result");
        } catch (Exception e) {
            // keep the default result code
        }

        if (resultCode.equals("success")) {
            try {
                // getJSONArray throws if params is missing, which the catch swallows, leaving all
                // settings and both timestamps as they were.
                final JSONArray params = result.getJSONArray("params");

                // Only index 0 is read and later elements are ignored; an empty array updates
                // lastParamsLoad but leaves paramsLoaded unchanged.
                if (params.length() > 0) {
                    JSONObject param = params.getJSONObject(0);

                    // Defaults differ per flag: an absent NEED_SHOW_ADV_SERVERS gives 0 and so
                    // false, while an absent NEED_SHOW_ADV_SERVERS_BACK gives 1 and so true; a
                    // value of 2 is false for both.
                    AppSettings.needShowAdvServers = param.optInt("NEED_SHOW_ADV_SERVERS", 0) == 1;
                    AppSettings.needShowAdvServersBack = param.optInt("NEED_SHOW_ADV_SERVERS_BACK", 1) == 1;
                    AppSettings.needShowAdvSettings = param.optInt("NEED_SHOW_ADV_SETTINGS", 0) == 1;
                    AppSettings.needShowAdvApps = param.optInt("NEED_SHOW_ADV_APPS", 0) == 1;
                    AppSettings.allowTorrentApps = param.optInt("ALLOW_TORRENT", 0) == 1;
                    // Integer settings take the server value as is, with no range check; several
                    // keys feed differently named fields, e.g. CHECK_INVALID_CONNECTION into
                    // CONNECT_TIMEOUT and ADS_SERVERS_BACK into ADS_ON_SERVER_CHANGE.
                    AppSettings.CONNECT_TIMEOUT = param.optInt("CHECK_INVALID_CONNECTION", 30000);
                    AppSettings.waitServers = param.optInt("WAIT_SERVERS", 4000);
                    AppSettings.advLoadCount = param.optInt("ADV_LOAD_COUNT", 10);
                    AppSettings.serversPingStep = param.optInt("SERVERS_PING_STEP", 30);
                    AppSettings.serversPingMaxThreads = param.optInt("SERVERS_PING_MAX_THREADS", 4);
                    AppSettings.PAUSE_LOADER_NEED_SHOW = param.optInt("PAUSE_LOADER_NEED_SHOW", 12);
                    AppSettings.PAUSE_LOADER_NEED_SHOW_CREATE = param.optInt("PAUSE_LOADER_NEED_SHOW_CREATE", 8);
                    AppSettings.PAUSE_LOADER_NEED_SHOW_RESUME = param.optInt("PAUSE_LOADER_NEED_SHOW_RESUME", 2);
                    AppSettings.pauseLoaderAll = param.optInt("PAUSE_LOADER_ALL", 1);
                    AppSettings.topInterFrom = param.optInt("TOP_INTER_FROM", 1);
                    AppSettings.ADS_ON_CONNECT = param.optInt("ADS_CONNECT", 1);
                    AppSettings.ADS_ON_DISCONNECT = param.optInt("ADS_DISCONNECT", 1);
                    AppSettings.ADS_ON_SERVER_CHANGE = param.optInt("ADS_SERVERS_BACK", 1);
                    AppSettings.loadInterTopTwice = param.optInt("LOAD_INTER_TOP_TWICE", 0) == 1;
                    AppSettings.loadTopInterAllTwice = param.optInt("LOAD_TOP_INTER_ALL_TWICE", 0) == 1;
                    AppSettings.IGNORE_LAST_SHOW = param.optInt("IGNORE_LAST_SHOW", 0) == 1;
                    AppSettings.pingServers = param.optInt("PING_SERVERS", 0) == 1;
                    AppSettings.pingBestOnly = param.optInt("PING_BEST_ONLY", 0) == 1;
                    AppSettings.needShowResumeActive = param.optInt("NEED_SHOW_RESUME_ACTIVE", 1) == 1;
                    AppSettings.saveServerNotSubscribed = param.optInt("SAVE_SERVER_NOT_SUBSCRIBED", 0) == 1;
                    AppSettings.scrollToServerAlways = param.optInt("SCROLL_TO_SERVER_ALWAYS", 0) == 1;
                    AppSettings.minsResume = param.optInt("MINS_RESUME", 10);
                    AppSettings.hoursLoaded = param.optInt("HOURS_LOADED", 1);
                    AppSettings.INTERSTITIAL_RELOAD_DELAY = param.optInt("ADS_RELOAD_TIMEOUT", 1000);
                    AppSettings.consentEnabled = param.optInt("NEED_CONSENT", 0) == 1;
                    AppSettings.applovinPriority = param.optInt("APPLOVIN_PRIORITY", 2);

                    // Set only once every assignment above has run, so callers can read it as
                    // "server params applied at least once".
                    AppSettings.paramsLoaded = true;
                }
                AppSettings.lastParamsLoad = System.currentTimeMillis();
            } catch (Exception e) {
            }
        }
        // start pinging the servers once
        if (AppSettings.pingServers && !AppSettings.pingStarted) {
            // The flag is set before posting, so this and later task runs never post pingRunnable
            // a second time.
            AppSettings.pingStarted = true;
            AppSettings.handler.post(AppSettings.pingRunnable);
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }
}
