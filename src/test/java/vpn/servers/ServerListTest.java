/*
 * Tests ServerList's catalogue lookups, its random choice, ping parsing and measuring, and ranking
 * by ping. reset restores the static fields in ServerList and AppSettings that these methods read,
 * because the values would otherwise carry over between tests. The server helper builds a loopback
 * server with a chosen status and ping, where status 0 means not working.
 */
package vpn.servers;

import static org.junit.Assert.*;

import android.content.Context;

import java.util.Arrays;

import model.Server;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import vpn.free.unlimited.freevpn.proxy.bblite.R;
import vpn.free.unlimited.freevpn.proxy.bblite.core.AppSettings;

@RunWith(RobolectricTestRunner.class)
public class ServerListTest {
    /** Real output of `ping -c 3 127.0.0.1`, replies left out. */
    static final String REPLY = "PING 127.0.0.1 (127.0.0.1) 56(84) bytes of data.\n\n"
            + "--- 127.0.0.1 ping statistics ---\n"
            + "3 packets transmitted, 3 received, 0% packet loss, time 406ms\n"
            + "rtt min/avg/max/mdev = 0.039/0.043/0.046/0.003 ms\n";
    /** Real output of the same ping when no echo reply comes back. */
    static final String LOST = "PING 127.0.0.1 (127.0.0.1) 56(84) bytes of data.\n\n"
            + "--- 127.0.0.1 ping statistics ---\n"
            + "1 packets transmitted, 0 received, 100% packet loss, time 0ms\n\n";

    @Before
    public void reset() {
        ServerList.servers.clear();
        ServerList.nearestServer = null;
        AppSettings.filterServers = false;
        AppSettings.allowedServers.clear();
        AppSettings.onlyActiveServers = true;
        AppSettings.serversReachable = false;
    }

    static Server server(int id, String configFile, int status, float ping) {
        Server s = new Server(id, "S" + id, configFile, R.drawable.france, null, "", "City", status,
                "127.0.0.1", "443", "443", "udp");
        s.ping = ping;
        return s;
    }

    @Test
    public void findsCatalogueServersByIdAndConfigFile() {
        assertEquals("austria-01.ovpn", ServerList.getServerById(5).configFile);
        assertNull(ServerList.getServerById(-1));
        assertNull(ServerList.getServerById(1000));
        assertEquals(203, ServerList.getServerByConfigFile("usa-hz-01.ovpn").id);
        assertNull(ServerList.getServerByConfigFile("none.ovpn"));
    }

    @Test
    public void randomServerIsWorkingAndAllowed() {
        for (int i = 0; i < 30; i++) {
            // Thirty draws from the full catalogue must all return servers with a non-zero status.
            assertNotEquals(0, ServerList.pickRandomServer().status);
        }
        ServerList.servers.clear();
        // Three servers, of which only the first (id 0) is broken.
        ServerList.servers.addAll(Arrays.asList(server(0, "a", 0, 1), server(1, "b", 1, 1), server(2, "c", 1, 1)));
        AppSettings.filterServers = true;
        AppSettings.allowedServers.add("c");
        // With filtering on and only "c" allowed, the choice must be server 2.
        assertEquals(2, ServerList.pickRandomServer().id);
        // Only a broken server allowed: falls back to the first working one.
        AppSettings.allowedServers.set(0, "a");
        assertEquals(1, ServerList.pickRandomServer().id);
    }

    @Test
    public void parsesPingOutput() {
        assertEquals("0.043", ServerList.parsePingLatency(REPLY));
        assertNull(ServerList.parsePingLatency(LOST));
    }

    @Test
    public void measuresLoopbackPing() {
        // Runs a real ping to loopback and asserts only that the result lies in [0, 1000).
        float ms = ServerList.measurePing("127.0.0.1");
        assertTrue(String.valueOf(ms), ms >= 0 && ms < 1000);
    }

    @Test
    public void ranksServersByPing() {
        Context c = RuntimeEnvironment.getApplication();
        // Each ping is paired with the star icon ranking must give it. 99 still gets five stars
        // while 100 gets four, so the first boundary is at 100. 1500 gets one star, and 10000,
        // counted as unmeasured, gets two.
        float[] pings = {10, 100, 99, 300, 800, 1500, 10000};
        int[] stars = {R.drawable.star_5, R.drawable.star_4, R.drawable.star_5, R.drawable.star_3,
                R.drawable.star_2, R.drawable.star_1, R.drawable.star_2};
        for (int i = 0; i < pings.length; i++) {
            // Server 0 has the lowest ping but status 0.
            ServerList.servers.add(server(i, i + ".ovpn", i == 0 ? 0 : 1, pings[i]));
        }
        ServerList.servers.add(server(7, "7.ovpn", 1, 10000));
        ServerList.servers.add(server(8, "8.ovpn", 1, 10000));
        ServerList.servers.add(server(9, "9.ovpn", 1, 10000));
        // A single call sets each starIcon, nearestServer and serversReachable.
        ServerList.rankServers(c);
        // 4 of 10 unmeasured: reachable; server 0 is not working, so server 2 is the nearest
        assertTrue(AppSettings.serversReachable);
        for (int i = 0; i < stars.length; i++) {
            assertEquals("server " + i, stars[i], ServerList.servers.get(i).starIcon);
        }
        Server nearest = ServerList.nearestServer;
        assertEquals(2, nearest.id);
        assertEquals(c.getString(R.string.automatically), nearest.country);
        // The nearest entry carries server 2's id, ping, stars and status, with its country and
        // name replaced by the "automatically" and "nearest server" strings.
        assertEquals(c.getString(R.string.nearest_server), nearest.name);
        assertEquals(99, nearest.ping, 0);
        assertEquals(R.drawable.star_5, nearest.starIcon);
        assertEquals(1, nearest.status);

        // With onlyActiveServers off, the broken server 0 can be the nearest because its ping is
        // lowest.
        AppSettings.onlyActiveServers = false;
        // Cleared before each rerun so the assertion reflects what that run decided.
        AppSettings.serversReachable = false;
        ServerList.servers.add(server(10, "10.ovpn", 1, 10000));
        ServerList.rankServers(c);
        // 5 of 11 unmeasured is still reachable; 6 of 12 is not
        assertTrue(AppSettings.serversReachable);
        assertEquals(0, ServerList.nearestServer.id);
        AppSettings.serversReachable = false;
        ServerList.servers.add(server(11, "11.ovpn", 1, 10000));
        ServerList.rankServers(c);
        // Six unmeasured out of twelve is exactly half, and that already counts as unreachable.
        assertFalse(AppSettings.serversReachable);
    }
}
