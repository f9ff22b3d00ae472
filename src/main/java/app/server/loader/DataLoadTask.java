/*
 * Runs ApiClient.fetchData on a background thread and, on the UI thread, rebuilds the shared
 * AppSettings list of active server IPs from the response. Only a response whose result key equals
 * "success" is applied; a null result, a missing key or any other value leaves AppSettings
 * untouched.
 */
package app.server.loader;

import android.content.Context;
import android.os.AsyncTask;

import org.json.JSONArray;
import org.json.JSONObject;

import vpn.free.unlimited.freevpn.proxy.bblite.core.AppSettings;

public class DataLoadTask extends AsyncTask<Context, Void, JSONObject> {
    private String tag = "LoadingData";

    /**
     * Only the first Context argument is used, so execute must be given at least one.
     */
    @Override
    protected JSONObject doInBackground(Context... context) {
        final ApiClient client = new ApiClient();
        return client.fetchData(context[0]);
    }

    @Override
    protected void onPostExecute(final JSONObject result) {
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
                final JSONArray data = result.getJSONArray("data");
                // The list is cleared before the loop, so it ends up holding only this response's
                // active IPs; remove matters only for an IP seen earlier in the same array, e.g.
                // [{A,active 1},{A,active 0}] leaves A out.
                AppSettings.hasActiveIps = false;
                AppSettings.activeIps.clear();
                for (int i=0; i<data.length();i++) {
                    JSONObject server = data.getJSONObject(i);
                    String ip = server.getString("ip");
                    int active = server.getInt("active");
                    if (active == 1) {
                        AppSettings.activeIps.add(ip);
                    } else {
                        AppSettings.activeIps.remove(ip);
                    }
                }
                AppSettings.lastServersLoad = System.currentTimeMillis();
            } catch (Exception e) {
                // A parse error partway keeps the IPs added so far and skips updating
                // lastServersLoad; the size check below still sets hasActiveIps true if any were
                // added.
                AppSettings.hasActiveIps = false;
            }
            if (AppSettings.activeIps.size() > 0) AppSettings.hasActiveIps = true;
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }
}
