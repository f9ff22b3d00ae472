/*
 * Fetches JSON from two server endpoints whose paths come from string resources. fetchParams and
 * fetchData build the same query: a JSON object of the resource token plus the current time in
 * milliseconds, Base64-encoded, then URL-encoded, followed by the app version. Each then hands the
 * HTTPS URL to fetchJson, which reads the whole body as text and parses it. Failures of any kind
 * come back as null, so callers must null-check the result. The instance fields are only scratch
 * storage rewritten on every call, so a client carries nothing between requests.
 */
package app.server.loader;

import android.content.Context;
import android.os.StrictMode;
import android.util.Base64;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

import vpn.free.unlimited.freevpn.proxy.bblite.R;
import vpn.free.unlimited.freevpn.proxy.bblite.core.AppSettings;

public class ApiClient {
    private String apiUrl = "";
    private String apiParams = "";
    private String token64 = "";
    private String token = "";
    private String httpUrl = "http://";
    private String httpsUrl = "https://";

    /**
     * Sets a permit-all StrictMode policy on the calling thread before opening the connection, so
     * the read is not blocked by a network-on-main-thread policy; returns the parsed object, or
     * null on any failure.
     */
    private static JSONObject fetchJson(String fullUrl) {
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        InputStream inputStream;
        HttpURLConnection urlConnection = null;
        try {
            URL url = new URL(fullUrl);
            urlConnection = (HttpURLConnection) url.openConnection();
            inputStream = new BufferedInputStream(urlConnection.getInputStream());

            // A failed request or parse goes to the catch; the connection is released either way.
            return new JSONObject(readStream(inputStream));
        } catch (Exception e) {
            e.printStackTrace();

            return null;
        } finally {
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
    }

    /**
     * Joins lines without separators because readLine strips line terminators; JSON stays
     * parseable since whitespace between tokens is optional. The stream is closed here, before the
     * caller disconnects.
     */
    private static String readStream(InputStream is) throws IOException {
        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(is));
        String data = "";
        String line;
        while ((line = bufferedReader.readLine()) != null) {
            data += line;
        }
        is.close();
        return data;
    }

    /**
     * Rebuilds the token on every call, so each request sends a different encoded value even with
     * the same resource token.
     */
    public JSONObject fetchParams(Context context) {
        apiParams = context.getString(R.string.api_url_params);
        token = context.getString(R.string.api_token);
        String tokenString;

        JSONObject tokenJSON = new JSONObject();
        try {
            tokenJSON.put("token", context.getString(R.string.api_token));
            // The hash is System.currentTimeMillis(), which is what makes the encoded token change
            // per request.
            tokenJSON.put("hash", System.currentTimeMillis());
        } catch (JSONException e) {
        }
        tokenString = tokenJSON.toString();

        try {
            byte[] data = tokenString.getBytes("UTF-8");
            // NO_WRAP: no line breaks, which a URL refuses; '+' and '/' are URL-encoded in the
            // query.
            token = Base64.encodeToString(data, Base64.NO_WRAP);
        } catch (UnsupportedEncodingException e) {
            // Fallback sends the raw resource token unencoded by Base64.
            token = context.getString(R.string.api_token);
        }

        JSONObject json = null;
        try {
            json = fetchJson(httpsUrl + apiParams+"?token="+URLEncoder.encode(token, "UTF-8")+"&v="+AppSettings.appVersion);
        } catch (Exception e) {
        }

        return json;
    }

    /**
     * Same steps as fetchParams, but against the api_url resource and storing into token64; only
     * the endpoint and the scratch field differ.
     */
    public JSONObject fetchData(Context context) {
        apiUrl = context.getString(R.string.api_url);
        token64 = context.getString(R.string.api_token);
        String tokenString;

        JSONObject tokenJSON = new JSONObject();
        try {
            tokenJSON.put("token", context.getString(R.string.api_token));
            tokenJSON.put("hash", System.currentTimeMillis());
        } catch (JSONException e) {
        }
        tokenString = tokenJSON.toString();

        try {
            byte[] data = tokenString.getBytes("UTF-8");
            token64 = Base64.encodeToString(data, Base64.NO_WRAP);
        } catch (UnsupportedEncodingException e) {
            token64 = context.getString(R.string.api_token);
        }

        JSONObject json = null;

        try {
            json = fetchJson(httpsUrl + apiUrl+"?token="+URLEncoder.encode(token64, "UTF-8")+"&v="+AppSettings.appVersion);
        } catch (Exception e) {
        }

        return json;
    }
}
