/*
 * Binds a one-country ServerListAdapter under Robolectric and checks the group header, then a
 * child row's text, flag, selected background, lock icon, click listener and tag, and then the
 * same row recycled for a second server. Drawables are compared by the resource id Robolectric
 * records when it creates them, because drawable objects can't be compared by their source.
 */
package app.server.loader;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import model.Server;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import vpn.free.unlimited.freevpn.proxy.bblite.R;
import vpn.free.unlimited.freevpn.proxy.bblite.core.AppSettings;

@RunWith(RobolectricTestRunner.class)
public class ServerListAdapterTest {
    /** The adapter's rows send their clicks to the activity. */
    public static class ClickActivity extends Activity implements View.OnClickListener {
        @Override
        public void onClick(View v) {
        }
    }

    static int resId(Drawable d) {
        // Robolectric's shadow records the resource id the drawable was created from.
        return shadowOf(d).getCreatedFromResId();
    }

    @Test
    public void bindsGroupsAndServers() {
        ClickActivity activity = Robolectric.buildActivity(ClickActivity.class).setup().get();
        Server paris = new Server(36, "France", "p.ovpn", R.drawable.france, null, "", "Paris", 1, "", "", "", "udp");
        // Lyon carries the italy flag while its group icon is france, which shows that the row
        // image comes from the server's own flag, not from the group.
        Server lyon = new Server(37, "France", "l.ovpn", R.drawable.italy, null, "", "Lyon", 1, "", "", "", "udp");
        HashMap<String, Integer> icons = new HashMap<>();
        icons.put("France", R.drawable.france);
        HashMap<String, List<Server>> byGroup = new HashMap<>();
        byGroup.put("France", Arrays.asList(paris, lyon));
        ServerListAdapter adapter = new ServerListAdapter(activity, activity,
                Collections.singletonList("France"), icons, byGroup);
        // The binding reads static AppSettings flags, so they are set right before each
        // getChildView call.
        AppSettings.DEBUG = false;
        // With Paris as selectedServer, its row must use the selected background.
        AppSettings.selectedServer = paris;

        View group = adapter.getGroupView(0, false, null, null);
        assertEquals("France", ((TextView) group.findViewById(R.id.server_item_text)).getText().toString());
        assertEquals(R.drawable.france, resId(((ImageView) group.findViewById(R.id.image_view)).getDrawable()));

        AppSettings.showLocks = true;
        View row = adapter.getChildView(0, 0, false, null, null);
        assertEquals("Paris", ((TextView) row.findViewById(R.id.server_item_text_location)).getText().toString());
        assertEquals(R.drawable.france, resId(((ImageView) row.findViewById(R.id.image_view)).getDrawable()));
        assertEquals(R.drawable.server_item_button_selected, resId(row.findViewById(R.id.server_item_child).getBackground()));
        ImageView lock = row.findViewById(R.id.image_view_lock);
        assertEquals(View.VISIBLE, lock.getVisibility());
        assertEquals(R.drawable.lock, resId(lock.getDrawable()));
        // Clicks go to the activity, and the tag holds the server id, 36.
        assertSame(activity, shadowOf(row).getOnClickListener());
        assertEquals(36, row.getTag());

        // The same row recycled for the other server, locks off
        AppSettings.showLocks = false;
        // Passing the first row as convertView checks that recycling resets every field: text,
        // flag, background, lock visibility and tag.
        View row2 = adapter.getChildView(0, 1, true, row, null);
        assertEquals("Lyon", ((TextView) row2.findViewById(R.id.server_item_text_location)).getText().toString());
        assertEquals(R.drawable.italy, resId(((ImageView) row2.findViewById(R.id.image_view)).getDrawable()));
        assertEquals(R.drawable.server_item_button, resId(row2.findViewById(R.id.server_item_child).getBackground()));
        // With showLocks off, the lock is INVISIBLE, which keeps its space, rather than GONE.
        assertEquals(View.INVISIBLE, row2.findViewById(R.id.image_view_lock).getVisibility());
        assertEquals(37, row2.getTag());
    }
}
