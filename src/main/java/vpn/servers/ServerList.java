/*
 * Holds the app's VPN server catalogue in one static list that every method here shares, filled
 * once from a fixed table by populateServers. The lookups by id and by config file name, and the
 * random pick, each call populateServers first when the list is empty, so the table loads on first
 * use. measurePing runs the system ping command once against a host and hands its text output to
 * parsePingLatency, which pulls the average round-trip time from the summary line; the value 10000
 * marks a host that could not be measured. rankServers then reads each server's ping to give it a
 * star icon, picks the lowest-ping eligible server to build the nearestServer entry, and sets
 * AppSettings.serversReachable when fewer than half the servers carry the 10000 value.
 */
package vpn.servers;

import android.content.Context;

import model.Server;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Random;

import org.json.JSONObject;

import vpn.free.unlimited.freevpn.proxy.bblite.R;
import vpn.free.unlimited.freevpn.proxy.bblite.core.AppSettings;

/**
 * Every member is static, so the class keeps no per-instance state and all callers in the process
 * see and change the same list and the same nearestServer value.
 */
public class ServerList {

    /**
     * Filled only by populateServers, which skips its work whenever this list is non-empty;
     * anything added here before the first lookup therefore stops the fixed table from loading at
     * all. Lookups walk it by position, and pickRandomServer stores positions in it rather than
     * ids.
     */
    public static ArrayList<Server> servers = new ArrayList<Server>();
    public static ArrayList<JSONObject> serverConfigs = new ArrayList<JSONObject>();
    /**
     * Stays null until rankServers finds an eligible server. It is a separate Server object that
     * copies the fastest server's id, ping and star icon, so changing it does not touch the
     * matching entry in servers.
     */
    public static Server nearestServer = null;

    // Extracts the average round-trip time from the output of a single ping.
    public static String parsePingLatency(String pingOutput) {
        // The outer try turns anything thrown while scanning the text, such as a
        // NullPointerException from contains when pingOutput is null, into the null return at the
        // end of the method.
        try
        {
            String averageString = null;


            // Only this branch can return a value. The summary line it looks for has the iputils
            // form "rtt min/avg/max/mdev = 12.1/15.3/18.9/2.4 ms", and the method pulls the second
            // of the four numbers from it.
            if (pingOutput.contains("0% packet loss")) {
                // start points at the slash before "mdev"; adding 8 skips the eight characters of
                // "/mdev = " and lands on the first number. end searches from start for " ms"
                // followed by a newline, which measurePing supplies by appending "\n" to every
                // line it reads.
                int start = pingOutput.indexOf("/mdev = ");
                int end = pingOutput.indexOf(" ms\n", start);

                try {
                    // With the example line, summary becomes "12.1/15.3/18.9/2.4", and the split
                    // below yields "15.3". If end is -1 because no " ms\n" follows, substring
                    // throws and the inner catch returns null.
                    String summary = pingOutput.substring(start + 8, end);
                    // Index 1 is the second field, avg in min/avg/max/mdev. A summary with fewer
                    // than two slash-separated values throws here and is caught just above.
                    averageString = summary.split("/")[1];
                } catch (Exception e) {
                    return null;
                }

                // The value goes back as text; measurePing turns it into a float with
                // Float.parseFloat.
                return averageString;
            }

            // This check and the two below each return null, just like the final return, so any
            // output that skips the first branch gives null whichever of these texts it holds.
            if (pingOutput.contains("100% packet loss")) {
                return null;
            }

            if (pingOutput.contains("% packet loss")) {
                return null;
            }

            if (pingOutput.contains("unknown host")) {
                return null;
            }

            return null;

        } catch (Exception ex) {
        }

        // Reached only when the outer catch has swallowed an exception, so a failure while
        // scanning looks the same to callers as an unparsable result.
        return null;
    }

    /**
     * Returns a random server whose status is non-zero and, when AppSettings.filterServers is set,
     * whose configFile is in AppSettings.allowedServers. The list is loaded first if it is empty.
     */
    public static Server pickRandomServer() {
        if (servers.size() == 0) {
            populateServers();
        }

        // Holds positions in servers, not server ids. For example, statuses 0, 1, 0, 1 at
        // positions 0 to 3 give [1, 3], and each draw below then picks one of these two positions
        // with equal chance.
        ArrayList<Integer> workingIndexes = new ArrayList<Integer>();

        for (int i = 0; i < servers.size(); i++) {
            if (servers.get(i).status != 0) {
                workingIndexes.add(i);
            }
        }

        if (AppSettings.DEBUG) {
            String debugMessage = "servers for: " + servers.size();
        }

        // A new Random is made on every call, so no sequence of draws is carried over between
        // picks.
        Random r = new Random();
        int attempts = 0;
        Server randomServer = null;
        // attempts is tested before it is incremented, so the loop enters with attempts from 0 to
        // 50 and makes at most 51 draws. A draw rejected by the checks below sets randomServer
        // back to null and costs one attempt.
        while (randomServer == null && attempts <= 50) {

          attempts++;

          // nextInt needs a positive bound, so this draw relies on workingIndexes holding at least
          // one index.
          int step = r.nextInt(workingIndexes.size());
          if (AppSettings.DEBUG) {
              String debugMessage = "servers for step: " + step;
          }

          try {
              // The position drawn from workingIndexes is mapped back to the server entry. Because
              // the draw is uniform over working positions, a server that fails the allowed-list
              // check is as likely to be drawn as one that passes.
              randomServer = servers.get(workingIndexes.get(step));
          } catch (Exception ex) {
              randomServer = null;
          }

          if (randomServer != null) {
              // The allowed-list check applies only while filterServers is true. Membership is
              // tested with contains on the configFile string, so the name must match an entry
              // exactly.
              if (AppSettings.filterServers && !AppSettings.allowedServers.contains(randomServer.configFile)) {
                  randomServer = null;
              }
          }

          // A status of 0 is rejected here as well as when workingIndexes was built.
          if (randomServer != null && randomServer.status == 0) {
              randomServer = null;
          }

        }
        // After 51 rejected draws the first working server is returned. This fallback is not
        // checked against allowedServers, so with filtering on the result can lie outside the
        // allowed list when no draw hit an allowed server.
        if (randomServer == null && workingIndexes.size() > 0) {
            randomServer = servers.get(workingIndexes.get(0));
        }

        return randomServer;
    }

    /**
     * Finds a server by scanning the list for a matching id field and returns the first match, or
     * null when none has that id.
     */
    public static Server getServerById(int id)
    {
        // A negative id returns null before any loading, so such a call never triggers
        // populateServers.
        if (id < 0) {
            return null;
        }

        if (servers.size() == 0) {
            populateServers();
        }

        // populateServers gives each entry an id equal to its position, 0 to 205, but the lookup
        // compares the id field, so it keeps working if entries are reordered.
        for (int i = 0; i < servers.size(); i++) {
            if (servers.get(i).id == id) {
                return servers.get(i);
            }
        }

        return null;
    }

    /**
     * Finds the first server whose configFile equals the given name, loading the list first if it
     * is empty, and returns null when none matches.
     */
    public static Server getServerByConfigFile(String configFile)
    {
        if (servers.size() == 0) {
            populateServers();
        }

        for (int i = 0; i < servers.size(); i++) {

            // equals is called on the argument, so configFile must not be null; an entry whose own
            // configFile is null simply never matches.
            if (configFile.equals(servers.get(i).configFile)) {
                return servers.get(i);
            }
        }

        return null;
    }

    // Returns the ping time in ms, or 10000 when the host could not be measured.
    public static float measurePing(String ip) {
        // Declared outside the try so the finally block can reach the process whatever path the
        // method leaves by.
        Process p = null;
        try {
            // -c 1 sends a single echo request and -w 1 sets a one-second deadline for the whole
            // run. The host is joined into one command string, which Runtime.exec splits on
            // whitespace into arguments.
            String pingCommand = "ping -c 1 -w 1 " + ip;
            StringBuffer pingOutput = new StringBuffer();

            p = Runtime.getRuntime().exec(pingCommand);
            // waitFor blocks until ping exits, and the output is read from the pipe only
            // afterwards; with a single request the output is a few lines long.
            p.waitFor();

            int status = p.exitValue();
            // ping exits with 0 when a reply came back. Any other exit code, such as no reply
            // before the deadline, returns 10000 without reading the output.
            if (status == 0) {
                InputStreamReader reader = new InputStreamReader(p.getInputStream());
                BufferedReader buffer = new BufferedReader(reader);
                String line = "";
                int i = 0;

                // readLine runs before the count is tested, so a line is appended only while i is
                // at most 100, which caps the text at 101 lines.
                while ((line = buffer.readLine()) != null && i <= 100) {
                    i++;
                    pingOutput.append(line + "\n");
                }

                // Output of 100 lines or more is treated as unmeasurable. For example, exactly 100
                // lines leaves i at 100 and returns 10000 without parsing anything.
                if (i >= 100) {
                    return 10000;
                }

                // A null result from the parser, for example when the summary line is missing,
                // maps to the same 10000 value as a failed run.
                String pingLatency = ServerList.parsePingLatency(pingOutput.toString());
                if (pingLatency == null) {
                    return 10000;
                } else {
                    // For example "15.3" becomes 15.3f. Text that is not a number throws
                    // NumberFormatException, which the general catch below handles, and the method
                    // then returns 10000 from its last line.
                    float f = Float.parseFloat(pingLatency);
                    if (AppSettings.DEBUG) {
                        String debugMessage = "Ping int: " + f;
                    }

                    return f;
                }
            } else {
                return 10000;
            }
        } catch (IOException e) {
            // Covers failures from starting the process or from reading its output; they end in
            // the same 10000 as an unreachable host.
            e.printStackTrace();
            return 10000;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Ends the process and closes its streams.
            if (p != null) {
                p.destroy();
            }
        }
        // Reached after the general catch, so every failure path returns 10000, the value
        // rankServers counts as unmeasured.
        return 10000;
    }

    /**
     * Builds the fixed server table in list order. The lookups call it whenever the list is empty,
     * and it returns at once when the list already holds entries.
     */
    public static void populateServers() {

        // The early return keeps repeated calls from the lookups from adding the table twice.
        if (servers.size() > 0) {
            return;
        }

        // Each add passes an index equal to the current list size, so entries append in order and
        // each id equals its position. A new entry must keep that pattern: an index above the size
        // makes add throw IndexOutOfBoundsException, and a lower one shifts later entries so ids
        // no longer match positions.
        servers.add(0, new Server(0, "Argentina", "arg-bae-01.ovpn", R.drawable.argentina_1, null, "YOUR_VPN_PASSWORD", "Buenos Aires", 0, "203.0.113.1", "443", "443", "udp"));
        servers.add(1, new Server(1, "Azerbaijan", "azerb-gcore-01.ovpn", R.drawable.azerbaijan_1, null, "YOUR_VPN_PASSWORD", "Baku", 0, "203.0.113.2", "443", "443", "udp"));
        servers.add(2, new Server(2, "Australia", "australia-onevps-10.ovpn", R.drawable.australia, null, "YOUR_VPN_PASSWORD", "Sydney", 0, "203.0.113.3", "443", "443", "udp"));
        servers.add(3, new Server(3, "Australia", "australia-ovh-11.ovpn", R.drawable.australia, null, "YOUR_VPN_PASSWORD", "Sydney", 0, "203.0.113.4", "443", "443", "udp"));
        servers.add(4, new Server(4, "Austria", "austria-ish-01.ovpn", R.drawable.austria, null, "YOUR_VPN_PASSWORD", "Vienna", 0, "203.0.113.5", "443", "443", "udp"));
        servers.add(5, new Server(5, "Austria", "austria-01.ovpn", R.drawable.austria, null, "YOUR_VPN_PASSWORD", "Vienna", 0, "203.0.113.6", "443", "443", "udp"));
        servers.add(6, new Server(6, "Bahrain", "bahr-ln-01.ovpn", R.drawable.bahrain_1, null, "YOUR_VPN_PASSWORD", "Bahrain", 0, "203.0.113.7", "443", "443", "udp"));
        servers.add(7, new Server(7, "Bangladesh", "bang-ln-01.ovpn", R.drawable.bangladesh_1, null, "YOUR_VPN_PASSWORD", "Dhaka", 0, "203.0.113.8", "443", "443", "udp"));
        servers.add(8, new Server(8, "Bangladesh", "bang-ln-07.ovpn", R.drawable.bangladesh_1, null, "YOUR_VPN_PASSWORD", "Dhaka", 0, "203.0.113.9", "443", "443", "udp"));
        servers.add(9, new Server(9, "Belgium", "belgium-hz-01.ovpn", R.drawable.belgium_1, null, "YOUR_VPN_PASSWORD", "Brussels", 0, "203.0.113.10", "443", "443", "udp"));
        servers.add(10, new Server(10, "Brazil", "brazil-ln-01.ovpn", R.drawable.brazil, null, "YOUR_VPN_PASSWORD", "Sao Paulo", 0, "203.0.113.11", "443", "443", "udp"));
        servers.add(11, new Server(11, "Brazil", "brazil-photon-02.ovpn", R.drawable.brazil, null, "YOUR_VPN_PASSWORD", "Sao Paulo", 0, "203.0.113.12", "443", "443", "udp"));
        servers.add(12, new Server(12, "Bulgaria", "bulgaria-itldc-01.ovpn", R.drawable.bulgaria_1, null, "YOUR_VPN_PASSWORD", "Sofia", 0, "203.0.113.13", "443", "443", "udp"));
        servers.add(13, new Server(13, "Bulgaria", "bulgaria-hostry-02.ovpn", R.drawable.bulgaria_1, null, "YOUR_VPN_PASSWORD", "Sofia", 0, "203.0.113.14", "443", "443", "udp"));
        servers.add(14, new Server(14, "Cambodia", "camb-ln-04.ovpn", R.drawable.cambodia, null, "YOUR_VPN_PASSWORD", "Phnom Penh", 0, "203.0.113.15", "443", "443", "udp"));
        servers.add(15, new Server(15, "Cambodia", "camb-ln-02.ovpn", R.drawable.cambodia, null, "YOUR_VPN_PASSWORD", "Phnom Penh", 0, "203.0.113.16", "443", "443", "udp"));
        servers.add(16, new Server(16, "Canada", "canada-ovh-11.ovpn", R.drawable.canada, null, "YOUR_VPN_PASSWORD", "Beauharnois", 0, "203.0.113.17", "443", "443", "udp"));
        servers.add(17, new Server(17, "Canada", "canada-ish-01.ovpn", R.drawable.canada, null, "YOUR_VPN_PASSWORD", "Montreal", 0, "203.0.113.18", "443", "443", "udp"));
        servers.add(18, new Server(18, "Canada", "canada-bv-03.ovpn", R.drawable.canada, null, "YOUR_VPN_PASSWORD", "Toronto", 0, "203.0.113.19", "443", "443", "udp"));
        servers.add(19, new Server(19, "Canada", "canada-bv-06.ovpn", R.drawable.canada, null, "YOUR_VPN_PASSWORD", "Toronto", 0, "203.0.113.20", "443", "443", "udp"));
        servers.add(20, new Server(20, "Chile", "chile-bh-01.ovpn", R.drawable.chile, null, "YOUR_VPN_PASSWORD", "Curico", 0, "203.0.113.21", "443", "443", "udp"));
        servers.add(21, new Server(21, "Chile", "chile-bh-02.ovpn", R.drawable.chile, null, "YOUR_VPN_PASSWORD", "Curico", 0, "203.0.113.22", "443", "443", "udp"));
        servers.add(22, new Server(22, "Chile", "chile-op-01.ovpn", R.drawable.chile, null, "YOUR_VPN_PASSWORD", "Santiago", 0, "203.0.113.23", "443", "443", "udp"));
        servers.add(23, new Server(23, "Colombia", "colombia-op-01.ovpn", R.drawable.colombia_1, null, "YOUR_VPN_PASSWORD", "Bogota", 0, "203.0.113.24", "443", "443", "udp"));
        // Unlike most entries, this one passes an empty string as its tenth argument and "tcp" as
        // its last; the entries at 32 and 131 do the same.
        servers.add(24, new Server(24, "Costa Rica", "costa-rica-01.ovpn", R.drawable.costa_rica_1, null, "YOUR_VPN_PASSWORD", "San Jose", 0, "203.0.113.25", "", "443", "tcp"));
        servers.add(25, new Server(25, "Cyprus", "cyprus-bv-04.ovpn", R.drawable.cyprus, null, "YOUR_VPN_PASSWORD", "Limassol", 0, "203.0.113.26", "443", "443", "udp"));
        servers.add(26, new Server(26, "Cyprus", "cyprus-bv-03.ovpn", R.drawable.cyprus, null, "YOUR_VPN_PASSWORD", "Limassol", 0, "203.0.113.27", "443", "443", "udp"));
        servers.add(27, new Server(27, "Czech Republic", "czech-itldc-01.ovpn", R.drawable.czech_republic, null, "YOUR_VPN_PASSWORD", "Prague", 0, "203.0.113.28", "443", "443", "udp"));
        servers.add(28, new Server(28, "Czech Republic", "czech-bv-01.ovpn", R.drawable.czech_republic, null, "YOUR_VPN_PASSWORD", "Prague", 0, "203.0.113.29", "443", "443", "udp"));
        servers.add(29, new Server(29, "Denmark", "denmark-ish-01.ovpn", R.drawable.denmark, null, "YOUR_VPN_PASSWORD", "Copenhagen", 0, "203.0.113.30", "443", "443", "udp"));
        servers.add(30, new Server(30, "Denmark", "denmark-ssdvps-01.ovpn", R.drawable.denmark, null, "YOUR_VPN_PASSWORD", "Copenhagen", 0, "203.0.113.31", "443", "443", "udp"));
        servers.add(31, new Server(31, "Ecuador", "ecuador-op-01.ovpn", R.drawable.ecuador_1, null, "YOUR_VPN_PASSWORD", "Quito", 0, "203.0.113.32", "443", "443", "udp"));
        servers.add(32, new Server(32, "Egypt", "egypt-ln-01.ovpn", R.drawable.egypt, null, "YOUR_VPN_PASSWORD", "Cairo", 0, "203.0.113.33", "", "443", "tcp"));
        servers.add(33, new Server(33, "Estonia", "estonia-bv-01.ovpn", R.drawable.ic_estonia, null, "YOUR_VPN_PASSWORD", "Talinn", 0, "203.0.113.34", "443", "443", "udp"));
        servers.add(34, new Server(34, "Finland", "finland-hostry-01.ovpn", R.drawable.finland, null, "YOUR_VPN_PASSWORD", "Helsinki", 0, "203.0.113.35", "443", "443", "udp"));
        servers.add(35, new Server(35, "France", "france-ovh-13.ovpn", R.drawable.france, null, "YOUR_VPN_PASSWORD", "Gravelines", 0, "203.0.113.36", "443", "443", "udp"));
        servers.add(36, new Server(36, "France", "france-gcore-02.ovpn", R.drawable.france, null, "YOUR_VPN_PASSWORD", "Paris", 0, "203.0.113.37", "443", "443", "udp"));
        servers.add(37, new Server(37, "France", "france-gcore-01.ovpn", R.drawable.france, null, "YOUR_VPN_PASSWORD", "Paris", 0, "203.0.113.38", "443", "443", "udp"));
        servers.add(38, new Server(38, "France", "france-reg-01.ovpn", R.drawable.france, null, "YOUR_VPN_PASSWORD", "Roubaix", 0, "203.0.113.39", "443", "443", "udp"));
        servers.add(39, new Server(39, "France", "france-ovh-11.ovpn", R.drawable.france, null, "YOUR_VPN_PASSWORD", "Strasbourg", 0, "203.0.113.40", "443", "443", "udp"));
        servers.add(40, new Server(40, "France", "france-ovh-12.ovpn", R.drawable.france, null, "YOUR_VPN_PASSWORD", "Strasbourg", 0, "203.0.113.41", "443", "443", "udp"));
        servers.add(41, new Server(41, "Germany", "germany-hz-01.ovpn", R.drawable.germany_1, null, "YOUR_VPN_PASSWORD", "Dusseldorf", 0, "203.0.113.42", "443", "443", "udp"));
        servers.add(42, new Server(42, "Germany", "germany-hz-02.ovpn", R.drawable.germany_1, null, "YOUR_VPN_PASSWORD", "Dusseldorf", 0, "203.0.113.43", "443", "443", "udp"));
        servers.add(43, new Server(43, "Germany", "germany-onevps-06.ovpn", R.drawable.germany_1, null, "YOUR_VPN_PASSWORD", "Frankfurt", 0, "203.0.113.44", "443", "443", "udp"));
        servers.add(44, new Server(44, "Germany", "germany-ionos-04.ovpn", R.drawable.germany_1, null, "YOUR_VPN_PASSWORD", "Frankfurt", 0, "203.0.113.45", "443", "443", "udp"));
        servers.add(45, new Server(45, "Germany", "germany-ionos-02.ovpn", R.drawable.germany_1, null, "YOUR_VPN_PASSWORD", "Karlsruhe", 0, "203.0.113.46", "443", "443", "udp"));
        servers.add(46, new Server(46, "Germany", "germany-ionos-01.ovpn", R.drawable.germany_1, null, "YOUR_VPN_PASSWORD", "Karlsruhe", 0, "203.0.113.47", "443", "443", "udp"));
        servers.add(47, new Server(47, "Greece", "greece-01.ovpn", R.drawable.greece, null, "YOUR_VPN_PASSWORD", "Athens", 0, "203.0.113.48", "443", "443", "udp"));
        servers.add(48, new Server(48, "Guatemala", "guatemala-op-01.ovpn", R.drawable.guatemala_1, null, "YOUR_VPN_PASSWORD", "Guatemala City", 0, "203.0.113.49", "443", "443", "udp"));
        servers.add(49, new Server(49, "Hong Kong", "hk-hostry-02.ovpn", R.drawable.hong_kong, null, "YOUR_VPN_PASSWORD", "Hong Kong", 0, "203.0.113.50", "443", "443", "udp"));
        servers.add(50, new Server(50, "Hong Kong", "hk-hostry-01.ovpn", R.drawable.hong_kong, null, "YOUR_VPN_PASSWORD", "Hong Kong", 0, "203.0.113.51", "443", "443", "udp"));
        servers.add(51, new Server(51, "Hong Kong", "hk-bv-03.ovpn", R.drawable.hong_kong, null, "YOUR_VPN_PASSWORD", "Hong Kong", 0, "203.0.113.52", "443", "443", "udp"));
        servers.add(52, new Server(52, "Hungary", "hungary-hostry-01.ovpn", R.drawable.hungary, null, "YOUR_VPN_PASSWORD", "Budapest", 0, "203.0.113.53", "443", "443", "udp"));
        servers.add(53, new Server(53, "Hungary", "hungary-gcore-01.ovpn", R.drawable.hungary, null, "YOUR_VPN_PASSWORD", "Budapest", 0, "203.0.113.54", "443", "443", "udp"));
        servers.add(54, new Server(54, "India", "india-vh-01.ovpn", R.drawable.india, null, "YOUR_VPN_PASSWORD", "Kolhapur", 0, "203.0.113.55", "443", "443", "udp"));
        servers.add(55, new Server(55, "India", "india-uh-01.ovpn", R.drawable.india, null, "YOUR_VPN_PASSWORD", "Mumbai", 0, "203.0.113.56", "443", "443", "udp"));
        servers.add(56, new Server(56, "India", "india-reg-02.ovpn", R.drawable.india, null, "YOUR_VPN_PASSWORD", "Mumbai", 0, "203.0.113.57", "443", "443", "udp"));
        servers.add(57, new Server(57, "India", "india-reg-01.ovpn", R.drawable.india, null, "YOUR_VPN_PASSWORD", "Mumbai", 0, "203.0.113.58", "443", "443", "udp"));
        servers.add(58, new Server(58, "India", "india-yards-03.ovpn", R.drawable.india, null, "YOUR_VPN_PASSWORD", "Mumbai", 0, "203.0.113.59", "443", "443", "udp"));
        servers.add(59, new Server(59, "Indonesia", "indonesia-03.ovpn", R.drawable.indonesia, null, "YOUR_VPN_PASSWORD", "Jakarta", 0, "203.0.113.60", "443", "443", "udp"));
        servers.add(60, new Server(60, "Indonesia", "indonesia-04.ovpn", R.drawable.indonesia, null, "YOUR_VPN_PASSWORD", "Jakarta", 0, "203.0.113.61", "443", "443", "udp"));
        servers.add(61, new Server(61, "Indonesia", "indonesia-06.ovpn", R.drawable.indonesia, null, "YOUR_VPN_PASSWORD", "Jakarta", 0, "203.0.113.62", "443", "443", "udp"));
        servers.add(62, new Server(62, "Ireland", "ireland-ish-01.ovpn", R.drawable.ireland, null, "YOUR_VPN_PASSWORD", "Dublin", 0, "203.0.113.63", "443", "443", "udp"));
        servers.add(63, new Server(63, "Ireland", "ireland-mvps-01.ovpn", R.drawable.ireland, null, "YOUR_VPN_PASSWORD", "Dublin", 0, "203.0.113.64", "443", "443", "udp"));
        servers.add(64, new Server(64, "Israel", "israel-hostry-01.ovpn", R.drawable.israel, null, "YOUR_VPN_PASSWORD", "Tel Aviv", 0, "203.0.113.65", "443", "443", "udp"));
        servers.add(65, new Server(65, "Israel", "israel-bv-02.ovpn", R.drawable.israel, null, "YOUR_VPN_PASSWORD", "Tel Aviv", 0, "203.0.113.66", "443", "443", "udp"));
        servers.add(66, new Server(66, "Italy", "italy-milan-01.ovpn", R.drawable.italy, null, "YOUR_VPN_PASSWORD", "Milan", 0, "203.0.113.67", "443", "443", "udp"));
        servers.add(67, new Server(67, "Italy", "italy-prometeus-02.ovpn", R.drawable.italy, null, "YOUR_VPN_PASSWORD", "Milan", 0, "203.0.113.68", "443", "443", "udp"));
        servers.add(68, new Server(68, "Italy", "italy-gcore-01.ovpn", R.drawable.italy, null, "YOUR_VPN_PASSWORD", "Milan", 0, "203.0.113.69", "443", "443", "udp"));
        servers.add(69, new Server(69, "Italy", "italy-bv-01.ovpn", R.drawable.italy, null, "YOUR_VPN_PASSWORD", "Palermo", 0, "203.0.113.70", "443", "443", "udp"));
        servers.add(70, new Server(70, "Japan", "japan-onevps-10.ovpn", R.drawable.japan, null, "YOUR_VPN_PASSWORD", "Tokyo", 0, "203.0.113.71", "443", "443", "udp"));
        servers.add(71, new Server(71, "Japan", "japan-ln-01.ovpn", R.drawable.japan, null, "YOUR_VPN_PASSWORD", "Tokyo", 0, "203.0.113.72", "443", "443", "udp"));
        servers.add(72, new Server(72, "Kazakhstan", "kazakhstan-ish-01.ovpn", R.drawable.kazakhstan_1, null, "YOUR_VPN_PASSWORD", "Almaty", 0, "203.0.113.73", "443", "443", "udp"));
        servers.add(73, new Server(73, "Kazakhstan", "kazakhstan-gcore-01.ovpn", R.drawable.kazakhstan_1, null, "YOUR_VPN_PASSWORD", "Almaty", 0, "203.0.113.74", "443", "443", "udp"));
        servers.add(74, new Server(74, "Kenia", "kenya-th-01.ovpn", R.drawable.kenya, null, "YOUR_VPN_PASSWORD", "Nairobi", 0, "203.0.113.75", "443", "443", "udp"));
        servers.add(75, new Server(75, "Latvia", "latvia-itldc-01.ovpn", R.drawable.latvia, null, "YOUR_VPN_PASSWORD", "Riga", 0, "203.0.113.76", "443", "443", "udp"));
        servers.add(76, new Server(76, "Latvia", "latvia-hostry-02.ovpn", R.drawable.latvia, null, "YOUR_VPN_PASSWORD", "Riga", 0, "203.0.113.77", "443", "443", "udp"));
        servers.add(77, new Server(77, "Luxembourg", "lux-gcore-01.ovpn", R.drawable.luxembourg, null, "YOUR_VPN_PASSWORD", "Luxembourg", 0, "203.0.113.78", "443", "443", "udp"));
        servers.add(78, new Server(78, "Luxembourg", "lux-gcore-02.ovpn", R.drawable.luxembourg, null, "YOUR_VPN_PASSWORD", "Luxembourg", 0, "203.0.113.79", "443", "443", "udp"));
        // This entry and the next keep "443" in the tenth argument but pass "tcp" as the last
        // argument, as the two Turkey entries further down also do.
        servers.add(79, new Server(79, "Malaysia", "malaysia-ln-01.ovpn", R.drawable.malaysia, null, "YOUR_VPN_PASSWORD", "Kuala Lumpur", 0, "203.0.113.80", "443", "443", "tcp"));
        servers.add(80, new Server(80, "Malaysia", "malaysia-02.ovpn", R.drawable.malaysia, null, "YOUR_VPN_PASSWORD", "Kuala Lumpur", 0, "203.0.113.81", "443", "443", "tcp"));
        servers.add(81, new Server(81, "Mexico", "mexico-02.ovpn", R.drawable.mexico, null, "YOUR_VPN_PASSWORD", "Puebla", 0, "203.0.113.82", "443", "443", "udp"));
        servers.add(82, new Server(82, "Mexico", "mexico-truxgo-01.ovpn", R.drawable.mexico, null, "YOUR_VPN_PASSWORD", "Puebla", 0, "203.0.113.83", "443", "443", "udp"));
        servers.add(83, new Server(83, "Moldova", "moldova-mc-01.ovpn", R.drawable.moldova, null, "YOUR_VPN_PASSWORD", "Chisinau", 0, "203.0.113.84", "443", "443", "udp"));
        servers.add(84, new Server(84, "Nepal", "nepal-ln-01.ovpn", R.drawable.nepal_1, null, "YOUR_VPN_PASSWORD", "Kathmandu", 0, "203.0.113.85", "443", "443", "udp"));
        // The Netherlands entries pass 1 as the eighth argument, as do the United Kingdom and USA
        // entries at positions 140 to 203; every other entry in the table passes 0.
        servers.add(85, new Server(85, "Netherlands", "neth-itldc-02.ovpn", R.drawable.netherland, null, "YOUR_VPN_PASSWORD", "Amsterdam", 1, "203.0.113.86", "443", "443", "udp"));
        servers.add(86, new Server(86, "Netherlands", "neth-gcore-01.ovpn", R.drawable.netherland, null, "YOUR_VPN_PASSWORD", "Amsterdam", 1, "203.0.113.87", "443", "443", "udp"));
        servers.add(87, new Server(87, "Netherlands", "neth-bv-07.ovpn", R.drawable.netherland, null, "YOUR_VPN_PASSWORD", "Amsterdam", 1, "203.0.113.88", "443", "443", "udp"));
        servers.add(88, new Server(88, "Netherlands", "neth-itldc-01.ovpn", R.drawable.netherland, null, "YOUR_VPN_PASSWORD", "Amsterdam", 1, "203.0.113.89", "443", "443", "udp"));
        servers.add(89, new Server(89, "Netherlands", "neth-pssrv-01.ovpn", R.drawable.netherland, null, "YOUR_VPN_PASSWORD", "Amsterdam", 1, "203.0.113.90", "443", "443", "udp"));
        servers.add(90, new Server(90, "Netherlands", "netherland-05.ovpn", R.drawable.netherland, null, "YOUR_VPN_PASSWORD", "Amsterdam", 1, "203.0.113.91", "443", "443", "udp"));
        servers.add(91, new Server(91, "Netherlands", "neth-hostry-04.ovpn", R.drawable.netherland, null, "YOUR_VPN_PASSWORD", "Dronten", 1, "203.0.113.92", "443", "443", "udp"));
        servers.add(92, new Server(92, "Nigeria", "nigeria-op-01.ovpn", R.drawable.nigeria_1, null, "YOUR_VPN_PASSWORD", "Lagos", 0, "203.0.113.93", "443", "443", "udp"));
        servers.add(93, new Server(93, "Nigeria", "nigeria-op-02.ovpn", R.drawable.nigeria_1, null, "YOUR_VPN_PASSWORD", "Lagos", 0, "203.0.113.94", "443", "443", "udp"));
        servers.add(94, new Server(94, "Norway", "norway-01.ovpn", R.drawable.norway, null, "YOUR_VPN_PASSWORD", "Oslo", 0, "203.0.113.95", "443", "443", "udp"));
        servers.add(95, new Server(95, "Oman", "oman-ln-01.ovpn", R.drawable.oman_1, null, "YOUR_VPN_PASSWORD", "Muscat", 0, "203.0.113.96", "443", "443", "udp"));
        servers.add(96, new Server(96, "Pakistan", "pakistan-ln-01.ovpn", R.drawable.pakistan1, null, "YOUR_VPN_PASSWORD", "Karachi", 0, "203.0.113.97", "443", "443", "udp"));
        servers.add(97, new Server(97, "Peru", "peru-op-01.ovpn", R.drawable.peru_1, null, "YOUR_VPN_PASSWORD", "Lima", 0, "203.0.113.98", "443", "443", "udp"));
        servers.add(98, new Server(98, "Philippines", "phil-ln-01.ovpn", R.drawable.philippines_1, null, "YOUR_VPN_PASSWORD", "Manila", 0, "203.0.113.99", "443", "443", "udp"));
        servers.add(99, new Server(99, "Poland", "poland-itldc-01.ovpn", R.drawable.poland, null, "YOUR_VPN_PASSWORD", "Gdansk", 0, "203.0.113.100", "443", "443", "udp"));
        servers.add(100, new Server(100, "Poland", "poland-bv-03.ovpn", R.drawable.poland, null, "YOUR_VPN_PASSWORD", "Warsaw", 0, "203.0.113.101", "443", "443", "udp"));
        servers.add(101, new Server(101, "Poland", "poland-bv-05.ovpn", R.drawable.poland, null, "YOUR_VPN_PASSWORD", "Warsaw", 0, "203.0.113.102", "443", "443", "udp"));
        servers.add(102, new Server(102, "Portugal", "portugal-hostry-01.ovpn", R.drawable.portugal, null, "YOUR_VPN_PASSWORD", "Lisbon", 0, "203.0.113.103", "443", "443", "udp"));
        servers.add(103, new Server(103, "Puerto Rico", "puerto-rico-01.ovpn", R.drawable.puerto_rico_1, null, "YOUR_VPN_PASSWORD", "San Juan", 0, "203.0.113.104", "443", "443", "udp"));
        servers.add(104, new Server(104, "Romania", "romania-hostry-01.ovpn", R.drawable.romania, null, "YOUR_VPN_PASSWORD", "Bucharest", 0, "203.0.113.105", "443", "443", "udp"));
        servers.add(105, new Server(105, "Romania", "romania-gcore-01.ovpn", R.drawable.romania, null, "YOUR_VPN_PASSWORD", "Bucharest", 0, "203.0.113.106", "443", "443", "udp"));
        servers.add(106, new Server(106, "Saudi Arabia", "sa-ln-03.ovpn", R.drawable.saudi_arabia, null, "YOUR_VPN_PASSWORD", "Jeddah", 0, "203.0.113.107", "443", "443", "udp"));
        servers.add(107, new Server(107, "Saudi Arabia", "sa-ln-01.ovpn", R.drawable.saudi_arabia, null, "YOUR_VPN_PASSWORD", "Riyadh", 0, "203.0.113.108", "443", "443", "udp"));
        servers.add(108, new Server(108, "Serbia", "serbia-hostry-01.ovpn", R.drawable.serbia_1, null, "YOUR_VPN_PASSWORD", "Belgrade", 0, "203.0.113.109", "443", "443", "udp"));
        servers.add(109, new Server(109, "Singapore", "sing-hostry-01.ovpn", R.drawable.singapore, null, "YOUR_VPN_PASSWORD", "Singapore", 0, "203.0.113.110", "443", "443", "udp"));
        servers.add(110, new Server(110, "Singapore", "sing-uh-02.ovpn", R.drawable.singapore, null, "YOUR_VPN_PASSWORD", "Singapore", 0, "203.0.113.111", "443", "443", "udp"));
        servers.add(111, new Server(111, "Singapore", "singapore-ovh-11.ovpn", R.drawable.singapore, null, "YOUR_VPN_PASSWORD", "Singapore", 0, "203.0.113.112", "443", "443", "udp"));
        servers.add(112, new Server(112, "Singapore", "sing-uh-01.ovpn", R.drawable.singapore, null, "YOUR_VPN_PASSWORD", "Singapore", 0, "203.0.113.113", "443", "443", "udp"));
        servers.add(113, new Server(113, "Slovakia", "slovakia-hostry-01.ovpn", R.drawable.slovakia, null, "YOUR_VPN_PASSWORD", "Bratislava", 0, "203.0.113.114", "443", "443", "udp"));
        servers.add(114, new Server(114, "Slovakia", "slovakia-uh-01.ovpn", R.drawable.slovakia, null, "YOUR_VPN_PASSWORD", "Bratislava", 0, "203.0.113.115", "443", "443", "udp"));
        servers.add(115, new Server(115, "South Africa", "sa-yards-01.ovpn", R.drawable.south_africa, null, "YOUR_VPN_PASSWORD", "Johannesburg", 0, "203.0.113.116", "443", "443", "udp"));
        servers.add(116, new Server(116, "South Korea", "skorea-ln-01.ovpn", R.drawable.korea, null, "YOUR_VPN_PASSWORD", "Seoul", 0, "203.0.113.117", "443", "443", "udp"));
        servers.add(117, new Server(117, "South Korea", "korea-photon-01.ovpn", R.drawable.korea, null, "YOUR_VPN_PASSWORD", "Seoul", 0, "203.0.113.118", "443", "443", "udp"));
        servers.add(118, new Server(118, "Spain", "spain-ionos-04.ovpn", R.drawable.spain, null, "YOUR_VPN_PASSWORD", "Madrid", 0, "203.0.113.119", "443", "443", "udp"));
        servers.add(119, new Server(119, "Spain", "spain-ionos-05.ovpn", R.drawable.spain, null, "YOUR_VPN_PASSWORD", "Madrid", 0, "203.0.113.120", "443", "443", "udp"));
        servers.add(120, new Server(120, "Spain", "spain-gcore-01.ovpn", R.drawable.spain, null, "YOUR_VPN_PASSWORD", "Madrid", 0, "203.0.113.121", "443", "443", "udp"));
        servers.add(121, new Server(121, "Spain", "spain-ionos-06.ovpn", R.drawable.spain, null, "YOUR_VPN_PASSWORD", "Madrid", 0, "203.0.113.122", "443", "443", "udp"));
        servers.add(122, new Server(122, "Spain", "spain-ionos-07.ovpn", R.drawable.spain, null, "YOUR_VPN_PASSWORD", "Madrid", 0, "203.0.113.123", "443", "443", "udp"));
        servers.add(123, new Server(123, "Sweden", "sweden-bv-03.ovpn", R.drawable.sweden_1, null, "YOUR_VPN_PASSWORD", "Stockholm", 0, "203.0.113.124", "443", "443", "udp"));
        servers.add(124, new Server(124, "Sweden", "sweden-bv-02.ovpn", R.drawable.sweden_1, null, "YOUR_VPN_PASSWORD", "Stockholm", 0, "203.0.113.125", "443", "443", "udp"));
        servers.add(125, new Server(125, "Switzerland", "swiss-itldc-01.ovpn", R.drawable.switzerland, null, "YOUR_VPN_PASSWORD", "Geneva", 0, "203.0.113.126", "443", "443", "udp"));
        servers.add(126, new Server(126, "Switzerland", "switzerland-bv-01.ovpn", R.drawable.switzerland, null, "YOUR_VPN_PASSWORD", "Geneva", 0, "203.0.113.127", "443", "443", "udp"));
        servers.add(127, new Server(127, "Switzerland", "swiss-ish-01.ovpn", R.drawable.switzerland, null, "YOUR_VPN_PASSWORD", "Zurich", 0, "203.0.113.128", "443", "443", "udp"));
        servers.add(128, new Server(128, "Taiwan", "taiwan-ln-02.ovpn", R.drawable.taiwan_1, null, "YOUR_VPN_PASSWORD", "Taipei", 0, "203.0.113.129", "443", "443", "udp"));
        servers.add(129, new Server(129, "Thailand", "thailand-081.ovpn", R.drawable.thailand, null, "YOUR_VPN_PASSWORD", "Bangkok", 0, "203.0.113.130", "443", "443", "udp"));
        servers.add(130, new Server(130, "Thailand", "thailand-06.ovpn", R.drawable.thailand, null, "YOUR_VPN_PASSWORD", "Bangkok", 0, "203.0.113.131", "443", "443", "udp"));
        servers.add(131, new Server(131, "Tunisia", "tunisia-safozi-01.ovpn", R.drawable.tunisia, null, "YOUR_VPN_PASSWORD", "Tunis", 0, "203.0.113.132", "", "443", "tcp"));
        servers.add(132, new Server(132, "Turkey", "turkey-uh-01.ovpn", R.drawable.turkey, null, "YOUR_VPN_PASSWORD", "Istanbul", 0, "203.0.113.133", "443", "443", "tcp"));
        servers.add(133, new Server(133, "Turkey", "turkey-hostry-01.ovpn", R.drawable.turkey, null, "YOUR_VPN_PASSWORD", "Izmir", 0, "203.0.113.134", "443", "443", "tcp"));
        servers.add(134, new Server(134, "UAE", "uae-bv-01.ovpn", R.drawable.uae, null, "YOUR_VPN_PASSWORD", "Al Fujayrah", 0, "203.0.113.135", "443", "443", "udp"));
        servers.add(135, new Server(135, "UAE", "uae-ln-03.ovpn", R.drawable.uae, null, "YOUR_VPN_PASSWORD", "Dubai", 0, "203.0.113.136", "443", "443", "udp"));
        servers.add(136, new Server(136, "UAE", "uae-ln-01.ovpn", R.drawable.uae, null, "YOUR_VPN_PASSWORD", "Dubai", 0, "203.0.113.137", "443", "443", "udp"));
        servers.add(137, new Server(137, "Ukraine", "ukraine-itldc-01.ovpn", R.drawable.ukraine, null, "YOUR_VPN_PASSWORD", "Kharkiv", 0, "203.0.113.138", "443", "443", "udp"));
        servers.add(138, new Server(138, "Ukraine", "ukraine-hostry-03.ovpn", R.drawable.ukraine, null, "YOUR_VPN_PASSWORD", "Kharkiv", 0, "203.0.113.139", "443", "443", "udp"));
        servers.add(139, new Server(139, "Ukraine", "ukraine-gcore-01.ovpn", R.drawable.ukraine, null, "YOUR_VPN_PASSWORD", "Kyiv", 0, "203.0.113.140", "443", "443", "udp"));
        servers.add(140, new Server(140, "United Kingdom", "uk-ionos-05.ovpn", R.drawable.united_kingdom, null, "YOUR_VPN_PASSWORD", "Gloucester", 1, "203.0.113.141", "443", "443", "udp"));
        servers.add(141, new Server(141, "United Kingdom", "uk-ionos-04.ovpn", R.drawable.united_kingdom, null, "YOUR_VPN_PASSWORD", "Gloucester", 1, "203.0.113.142", "443", "443", "udp"));
        servers.add(142, new Server(142, "United Kingdom", "uk-ionos-03.ovpn", R.drawable.united_kingdom, null, "YOUR_VPN_PASSWORD", "Gloucester", 1, "203.0.113.143", "443", "443", "udp"));
        servers.add(143, new Server(143, "United Kingdom", "uk-ionos-02.ovpn", R.drawable.united_kingdom, null, "YOUR_VPN_PASSWORD", "Gloucester", 1, "203.0.113.144", "443", "443", "udp"));
        servers.add(144, new Server(144, "United Kingdom", "uk-onevps-05.ovpn", R.drawable.united_kingdom, null, "YOUR_VPN_PASSWORD", "London", 1, "203.0.113.145", "443", "443", "udp"));
        servers.add(145, new Server(145, "United Kingdom", "uk-london-04.ovpn", R.drawable.united_kingdom, null, "YOUR_VPN_PASSWORD", "London", 1, "203.0.113.146", "443", "443", "udp"));
        servers.add(146, new Server(146, "United Kingdom", "uk-bv-london-05.ovpn", R.drawable.united_kingdom, null, "YOUR_VPN_PASSWORD", "London", 1, "203.0.113.147", "443", "443", "udp"));
        servers.add(147, new Server(147, "United Kingdom", "uk-bv-04.ovpn", R.drawable.united_kingdom, null, "YOUR_VPN_PASSWORD", "London", 1, "203.0.113.148", "443", "443", "udp"));
        servers.add(148, new Server(148, "United Kingdom", "uk-bv-07.ovpn", R.drawable.united_kingdom, null, "YOUR_VPN_PASSWORD", "London", 1, "203.0.113.149", "443", "443", "udp"));
        servers.add(149, new Server(149, "United Kingdom", "uk-london-02.ovpn", R.drawable.united_kingdom, null, "YOUR_VPN_PASSWORD", "London", 1, "203.0.113.150", "443", "443", "udp"));
        servers.add(150, new Server(150, "United Kingdom", "uk-bv-06.ovpn", R.drawable.united_kingdom, null, "YOUR_VPN_PASSWORD", "London", 1, "203.0.113.151", "443", "443", "udp"));
        servers.add(151, new Server(151, "United Kingdom", "uk-gcore-01.ovpn", R.drawable.united_kingdom, null, "YOUR_VPN_PASSWORD", "London", 1, "203.0.113.152", "443", "443", "udp"));
        servers.add(152, new Server(152, "United Kingdom", "uk-ish-01.ovpn", R.drawable.united_kingdom, null, "YOUR_VPN_PASSWORD", "Manchester", 1, "203.0.113.153", "443", "443", "udp"));
        servers.add(153, new Server(153, "USA", "usa-atlanta-01.ovpn", R.drawable.united_states, null, "YOUR_VPN_PASSWORD", "Atlanta", 1, "203.0.113.154", "443", "443", "udp"));
        servers.add(154, new Server(154, "USA", "usa-atlanta-02.ovpn", R.drawable.united_states, null, "YOUR_VPN_PASSWORD", "Atlanta", 1, "203.0.113.155", "443", "443", "udp"));
        servers.add(155, new Server(155, "USA", "usa-atlanta-03.ovpn", R.drawable.united_states, null, "YOUR_VPN_PASSWORD", "Atlanta", 1, "203.0.113.156", "443", "443", "udp"));
        servers.add(156, new Server(156, "USA", "usa-ashburn-05.ovpn", R.drawable.united_states, null, "YOUR_VPN_PASSWORD", "Ashburn", 1, "203.0.113.157", "443", "443", "udp"));
        servers.add(157, new Server(157, "USA", "usa-ashburn-06.ovpn", R.drawable.united_states, null, "YOUR_VPN_PASSWORD", "Ashburn", 1, "203.0.113.158", "443", "443", "udp"));
        servers.add(158, new Server(158, "USA", "usa-bv-aushburn-02.ovpn", R.drawable.united_states, null, "YOUR_VPN_PASSWORD", "Ashburn", 1, "203.0.113.159", "443", "443", "udp"));
        servers.add(159, new Server(159, "USA", "usa-bv-aushburn-03.ovpn", R.drawable.united_states, null, "YOUR_VPN_PASSWORD", "Ashburn", 1, "203.0.113.160", "443", "443", "udp"));
        servers.add(160, new Server(160, "USA", "usa-aushburn-01.ovpn", R.drawable.united_states, null, "YOUR_VPN_PASSWORD", "Ashburn", 1, "203.0.113.161", "443", "443", "udp"));
        servers.add(161, new Server(161, "USA", "usa-bv-02.ovpn", R.drawable.united_states, null, "YOUR_VPN_PASSWORD", "Ashburn", 1, "203.0.113.162", "443", "443", "udp"));
        servers.add(162, new Server(162, "USA", "usa-ashburn-bv-04.ovpn", R.drawable.united_states, null, "YOUR_VPN_PASSWORD", "Ashburn", 1, "203.0.113.163", "443", "443", "udp"));
        servers.add(163, new Server(163, "USA", "usa-chicago-01.ovpn", R.drawable.united_states, null, "YOUR_VPN_PASSWORD", "Chicago", 1, "203.0.113.164", "443", "443", "udp"));
        servers.add(164, new Server(164, "USA", "usa-bv-01.ovpn", R.drawable.united_states, null, "YOUR_VPN_PASSWORD", "Chicago", 1, "203.0.113.165", "443", "443", "udp"));
        servers.add(165, new Server(165, "USA", "usa-chicago-03.ovpn", R.drawable.united_states, null, "YOUR_VPN_PASSWORD", "Chicago", 1, "203.0.113.166", "443", "443", "udp"));
        servers.add(166, new Server(166, "USA", "usa-chicago-bv-04.ovpn", R.drawable.united_states, null, "YOUR_VPN_PASSWORD", "Chicago", 1, "203.0.113.167", "443", "443", "udp"));
        servers.add(167, new Server(167, "USA", "usa-turnkey-09.ovpn", R.drawable.united_states, null, "YOUR_VPN_PASSWORD", "Colorado", 1, "203.0.113.168", "443", "443", "udp"));
        servers.add(168, new Server(168, "USA", "usa-turnkey-10.ovpn", R.drawable.united_states, null, "YOUR_VPN_PASSWORD", "Colorado", 1, "203.0.113.169", "443", "443", "udp"));
        servers.add(169, new Server(169, "USA", "usa-hostry-02.ovpn", R.drawable.united_states, null, "YOUR_VPN_PASSWORD", "Dallas", 1, "203.0.113.170", "443", "443", "udp"));
        servers.add(170, new Server(170, "USA", "usa-ionos-04.ovpn", R.drawable.united_states, null, "YOUR_VPN_PASSWORD", "Kansas City", 1, "203.0.113.171", "443", "443", "udp"));
        servers.add(171, new Server(171, "USA", "usa-ionos-05.ovpn", R.drawable.united_states, null, "YOUR_VPN_PASSWORD", "Kansas City", 1, "203.0.113.172", "443", "443", "udp"));
        servers.add(172, new Server(172, "USA", "usa-ionos-03.ovpn", R.drawable.united_states, null, "YOUR_VPN_PASSWORD", "Kansas City", 1, "203.0.113.173", "443", "443", "udp"));
        servers.add(173, new Server(173, "USA", "usa-frantech-05.ovpn", R.drawable.united_states, null, "YOUR_VPN_PASSWORD", "Las Vegas", 1, "203.0.113.174", "443", "443", "udp"));
        servers.add(174, new Server(174, "USA", "usa-frantech-06.ovpn", R.drawable.united_states, null, "YOUR_VPN_PASSWORD", "Las Vegas", 1, "203.0.113.175", "443", "443", "udp"));
        servers.add(175, new Server(175, "USA", "usa-frantech-01.ovpn", R.drawable.united_states, null, "YOUR_VPN_PASSWORD", "Las Vegas", 1, "203.0.113.176", "443", "443", "udp"));
        servers.add(176, new Server(176, "USA", "usa-frantech-02.ovpn", R.drawable.united_states, null, "YOUR_VPN_PASSWORD", "Las Vegas", 1, "203.0.113.177", "443", "443", "udp"));
        servers.add(177, new Server(177, "USA", "usa-81vps-01.ovpn", R.drawable.united_states, null, "YOUR_VPN_PASSWORD", "Los Angeles", 1, "203.0.113.178", "443", "443", "udp"));
        servers.add(178, new Server(178, "USA", "usa-81vps-02.ovpn", R.drawable.united_states, null, "YOUR_VPN_PASSWORD", "Los Angeles", 1, "203.0.113.179", "443", "443", "udp"));
        servers.add(179, new Server(179, "USA", "usa-81vps-03.ovpn", R.drawable.united_states, null, "YOUR_VPN_PASSWORD", "Los Angeles", 1, "203.0.113.180", "443", "443", "udp"));
        servers.add(180, new Server(180, "USA", "usa-turnkey-05.ovpn", R.drawable.united_states, null, "YOUR_VPN_PASSWORD", "Los Angeles", 1, "203.0.113.181", "443", "443", "udp"));
        servers.add(181, new Server(181, "USA", "usa-lavps-01.ovpn", R.drawable.united_states, null, "YOUR_VPN_PASSWORD", "Los Angeles", 1, "203.0.113.182", "443", "443", "udp"));
        servers.add(182, new Server(182, "USA", "usa-lavps-02.ovpn", R.drawable.united_states, null, "YOUR_VPN_PASSWORD", "Los Angeles", 1, "203.0.113.183", "443", "443", "udp"));
        servers.add(183, new Server(183, "USA", "usa-frantech-11.ovpn", R.drawable.united_states, null, "YOUR_VPN_PASSWORD", "Miami", 1, "203.0.113.184", "443", "443", "udp"));
        servers.add(184, new Server(184, "USA", "usa-frantech-12.ovpn", R.drawable.united_states, null, "YOUR_VPN_PASSWORD", "Miami", 1, "203.0.113.185", "443", "443", "udp"));
        servers.add(185, new Server(185, "USA", "usa-itldc-01.ovpn", R.drawable.united_states, null, "YOUR_VPN_PASSWORD", "Miami", 1, "203.0.113.186", "443", "443", "udp"));
        servers.add(186, new Server(186, "USA", "usa-pssrv-03.ovpn", R.drawable.united_states, null, "YOUR_VPN_PASSWORD", "Miami", 1, "203.0.113.187", "443", "443", "udp"));
        servers.add(187, new Server(187, "USA", "usa-gcore-02.ovpn", R.drawable.united_states, null, "YOUR_VPN_PASSWORD", "Miami", 1, "203.0.113.188", "443", "443", "udp"));
        servers.add(188, new Server(188, "USA", "usa-itldc-02.ovpn", R.drawable.united_states, null, "YOUR_VPN_PASSWORD", "New Jersey", 1, "203.0.113.189", "443", "443", "udp"));
        servers.add(189, new Server(189, "USA", "usa-pssrv-01.ovpn", R.drawable.united_states, null, "YOUR_VPN_PASSWORD", "New Jersey", 1, "203.0.113.190", "443", "443", "udp"));
        servers.add(190, new Server(190, "USA", "usa-pssrv-05.ovpn", R.drawable.united_states, null, "YOUR_VPN_PASSWORD", "New Jersey", 1, "203.0.113.191", "443", "443", "udp"));
        servers.add(191, new Server(191, "USA", "usa-frantech-10.ovpn", R.drawable.united_states, null, "YOUR_VPN_PASSWORD", "New York", 1, "203.0.113.192", "443", "443", "udp"));
        servers.add(192, new Server(192, "USA", "usa-frantech-09.ovpn", R.drawable.united_states, null, "YOUR_VPN_PASSWORD", "New York", 1, "203.0.113.193", "443", "443", "udp"));
        servers.add(193, new Server(193, "USA", "usa-turnkey-08.ovpn", R.drawable.united_states, null, "YOUR_VPN_PASSWORD", "New York", 1, "203.0.113.194", "443", "443", "udp"));
        servers.add(194, new Server(194, "USA", "usa-turnkey-07.ovpn", R.drawable.united_states, null, "YOUR_VPN_PASSWORD", "New York", 1, "203.0.113.195", "443", "443", "udp"));
        servers.add(195, new Server(195, "USA", "usa-turnkey-06.ovpn", R.drawable.united_states, null, "YOUR_VPN_PASSWORD", "New York", 1, "203.0.113.196", "443", "443", "udp"));
        servers.add(196, new Server(196, "USA", "usa-ny-tk-02.ovpn", R.drawable.united_states, null, "YOUR_VPN_PASSWORD", "New York", 1, "203.0.113.197", "443", "443", "udp"));
        servers.add(197, new Server(197, "USA", "usa-frantech-03.ovpn", R.drawable.united_states, null, "YOUR_VPN_PASSWORD", "New York", 1, "203.0.113.198", "443", "443", "udp"));
        servers.add(198, new Server(198, "USA", "usa-frantech-04.ovpn", R.drawable.united_states, null, "YOUR_VPN_PASSWORD", "New York", 1, "203.0.113.199", "443", "443", "udp"));
        servers.add(199, new Server(199, "USA", "usa-frantech-07.ovpn", R.drawable.united_states, null, "YOUR_VPN_PASSWORD", "New York", 1, "203.0.113.200", "443", "443", "udp"));
        servers.add(200, new Server(200, "USA", "usa-frantech-08.ovpn", R.drawable.united_states, null, "YOUR_VPN_PASSWORD", "New York", 1, "203.0.113.201", "443", "443", "udp"));
        servers.add(201, new Server(201, "USA", "usa-gcore-01.ovpn", R.drawable.united_states, null, "YOUR_VPN_PASSWORD", "Santa Clara", 1, "203.0.113.202", "443", "443", "udp"));
        servers.add(202, new Server(202, "USA", "usa-seattle-bv-022.ovpn", R.drawable.united_states, null, "YOUR_VPN_PASSWORD", "Seattle", 1, "203.0.113.203", "443", "443", "udp"));
        servers.add(203, new Server(203, "USA", "usa-hz-01.ovpn", R.drawable.united_states, null, "YOUR_VPN_PASSWORD", "Seattle", 1, "203.0.113.204", "443", "443", "udp"));
        // The table ends at position 205, so a fully loaded list holds 206 entries; rankServers
        // measures its half-unmeasured test against this size.
        servers.add(204, new Server(204, "Vietnam", "vt-ln-01.ovpn", R.drawable.vietnam, null, "YOUR_VPN_PASSWORD", "Hanoi", 0, "203.0.113.205", "443", "443", "udp"));
        servers.add(205, new Server(205, "Vietnam", "vietnam-02.ovpn", R.drawable.vietnam, null, "YOUR_VPN_PASSWORD", "Hanoi", 0, "203.0.113.206", "443", "443", "udp"));

    }

    // Assigns star ratings from the measured pings and builds the "nearest server" entry.
    public static void rankServers(Context c) {
        // Counts servers whose ping equals 10000, the value measurePing returns when it cannot
        // measure a host.
        int serversUnmeasured = 0;

        // Tracks the lowest-ping server seen so far that is eligible: status above 0, or any
        // status while AppSettings.onlyActiveServers is false.
        Server fastest = null;

        for (int i = 0; i < servers.size(); i++) {

            if (fastest != null) {
                // The strict less-than keeps the earliest entry when pings are equal. For example,
                // two eligible servers at 40 ms leave the one at the lower position as fastest.
                if (servers.get(i).ping < fastest.ping && (servers.get(i).status > 0 || !AppSettings.onlyActiveServers)) {
                    fastest = servers.get(i);
                }
            } else {
                // The first eligible server seeds fastest whatever its ping, even 10000, so later
                // servers only need to beat it.
                if (servers.get(i).status > 0 || !AppSettings.onlyActiveServers) {
                    fastest = servers.get(i);
                }
            }

            // The thresholds are tested from loosest to strictest and the last true test wins. For
            // example, a ping of 250 passes the 1500, 800 and 300 tests but not 100, giving 4
            // stars; 1500 or more keeps 1 star.
            int stars = 1;
            if (servers.get(i).ping < 1500) stars = 2;
            if (servers.get(i).ping < 800) stars = 3;
            if (servers.get(i).ping < 300) stars = 4;
            if (servers.get(i).ping < 100) stars = 5;
            // 10000 means the ping could not be measured
            if (servers.get(i).ping == 10000) stars = 2;

            // stars is always between 1 and 5 at this point, so one case always sets the icon.
            switch (stars) {
                case 5: servers.get(i).starIcon = R.drawable.star_5;break;
                case 4: servers.get(i).starIcon = R.drawable.star_4; break;
                case 3: servers.get(i).starIcon = R.drawable.star_3; break;
                case 2: servers.get(i).starIcon = R.drawable.star_2; break;
                case 1: servers.get(i).starIcon = R.drawable.star_1; break;
            }

            // This is an exact float comparison with 10000, which matches the value measurePing
            // returns on failure.
            if (servers.get(i).ping == 10000) {
                serversUnmeasured++;
            }

            // nearestServer is rebuilt on every pass once fastest is set, and only the last object
            // survives, so it ends up copying the fastest eligible server over the whole list. If
            // no server is eligible, or the list is empty, nearestServer keeps whatever value it
            // had before.
            if (fastest != null) {
                nearestServer = new Server(fastest.id, c.getString(R.string.automatically), "", R.drawable.ic_logo_new_round, "", "", c.getString(R.string.nearest_server), 1 , "", "", "", "");
                nearestServer.ping = fastest.ping;
                // When fastest is the current entry, its starIcon was set just above, so the copy
                // always carries the icon from this run.
                nearestServer.starIcon = fastest.starIcon;
            }

        }

        // Fewer than half the servers may be unmeasured. With 206 servers, 102 unmeasured gives
        // 204 < 206, so the flag is set, while 103 gives 206 and leaves it. The flag is only ever
        // set to true here, and an empty list never sets it.
        if (serversUnmeasured * 2 < servers.size()) {
            AppSettings.serversReachable = true;
        }



    }

}
