/*
 * Launches BBVActivity under Robolectric with native graphics against a local HTTPS server fed
 * from the JSON files in stubs/api. It waits for the parameter and server loads, prints the title,
 * the load results, the current server, the protocol and the button text, and saves a PNG of the
 * main screen.
 */
package vpn.free.unlimited.freevpn.proxy.bblite;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;

import api.ApiServer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import vpn.free.unlimited.freevpn.proxy.bblite.core.AppSettings;

/**
 * Starts the app in its host, Robolectric, with the API stand-in on this machine:
 * mvn -B test -Dtest=AppLauncher. Prints what the main screen shows and saves it to
 * target/bbv-screen.png. Not a test: the plain test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {
    @Test
    public void launch() throws Exception {
        // The online state is set before the activity is built, so the activity is already online
        // when it starts.
        BBVActivityTest.online();
        HttpsServer api = ApiServer.start(8443, RuntimeEnvironment.getApplication().getString(R.string.api_token),
                new File("target/test-keystore.p12"), "changeit",
                new String(Files.readAllBytes(Paths.get("stubs/api/params.json"))),
                new String(Files.readAllBytes(Paths.get("stubs/api/servers.json"))));
        BBVActivity activity = Robolectric.buildActivity(BBVActivity.class).setup().get();
        // Up to 100 rounds of 50 ms, about 5 seconds. Unlike the tests, it goes on even if the
        // loads haven't finished, and the printed values show the outcome.
        for (int i = 0; i < 100 && !(AppSettings.paramsLoaded && AppSettings.hasActiveIps); i++) {
            Thread.sleep(50);
            shadowOf(getMainLooper()).idle();
        }
        // Idles two steps past PAUSE_LOADER_NEED_SHOW_CREATE as it stands after loading, because
        // the remote parameters may have changed it.
        BBVActivityTest.idle(AppSettings.PAUSE_LOADER_NEED_SHOW_CREATE + 2);
        api.stop(0);

        System.out.println("Title: " + activity.getTitle());
        System.out.println("Parameters loaded: " + AppSettings.paramsLoaded + ", active servers: " + AppSettings.activeIps);
        System.out.println("Current server: " + BBVActivityTest.text(activity, R.id.current_server).replace('\n', ' '));
        System.out.println(BBVActivityTest.text(activity, R.id.current_protocol_text));
        // Prints the connect button's text when that button is visible, otherwise the disconnect
        // button's.
        boolean connectShown = activity.findViewById(R.id.button_connect).getVisibility() == View.VISIBLE;
        System.out.println("Button: " + ((TextView) activity.findViewById(connectShown ? R.id.button_connect : R.id.button_disconnect)).getText());

        View screen = activity.getWindow().getDecorView();
        // The decor view is drawn into an ARGB_8888 bitmap of its own size, and the NATIVE
        // graphics mode makes that drawing produce real pixels.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/bbv-screen.png")) {
            // PNG is lossless, so the quality value of 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen: target/bbv-screen.png");
    }
}
