// Stand-in for the app's API server (not reachable here): an HTTPS server on this machine that
// answers /api/params and /api/servers from the JSON data it is given, for a request whose token is right.
package api;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.Base64;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class ApiServer {
    private static final Pattern TOKEN = Pattern.compile("\"token\":\"([^\"]*)\"");

    /**
     * Starts the server on the loopback address with the keystore's certificate; paramsJson is one
     * params object, dataJson an array of {"ip":..., "active":0|1}. Stop it with stop(0).
     */
    public static HttpsServer start(int port, String token, File keystore, String password,
            String paramsJson, String dataJson) throws Exception {
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keystore)) {
            keyStore.load(in, password.toCharArray());
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keyStore, password.toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keyManagers.getKeyManagers(), null, null);

        HttpsServer server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/api/params", exchange -> answer(exchange, token,
                "{\"result\":\"success\",\"params\":[" + paramsJson + "]}"));
        server.createContext("/api/servers", exchange -> answer(exchange, token,
                "{\"result\":\"success\",\"data\":" + dataJson + "}"));
        server.start();
        return server;
    }

    /** Sends body when the request's token carries the expected one, else {"result":"false"}. */
    private static void answer(HttpExchange exchange, String token, String body) throws IOException {
        if (!token.equals(requestToken(exchange.getRequestURI().getRawQuery()))) {
            body = "{\"result\":\"false\"}";
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The "token" inside the query's URL-encoded Base64 token value, or null. */
    private static String requestToken(String query) {
        if (query == null) {
            return null;
        }
        for (String pair : query.split("&")) {
            if (pair.startsWith("token=")) {
                String base64 = URLDecoder.decode(pair.substring(6), StandardCharsets.UTF_8);
                try {
                    Matcher m = TOKEN.matcher(new String(Base64.getDecoder().decode(base64), StandardCharsets.UTF_8));
                    return m.find() ? m.group(1) : null;
                } catch (IllegalArgumentException e) {
                    return null;
                }
            }
        }
        return null;
    }
}
