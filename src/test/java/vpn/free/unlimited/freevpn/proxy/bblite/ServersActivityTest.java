/*
 * Checks the server picker. Catalogue servers are grouped by country in an expandable list, the
 * current server's row gets the selected background, and a tap on a row returns RESULT_OK with
 * "RESULT"="SERVERS" and that server's id, then finishes the screen.
 */
package vpn.free.unlimited.freevpn.proxy.bblite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import vpn.free.unlimited.freevpn.proxy.bblite.core.AppSettings;
import vpn.servers.ServerList;

@RunWith(RobolectricTestRunner.class)
public class ServersActivityTest {

    @Test
    public void tapOnServerReturnsItsId() {
        // The shared static server list is emptied so the lookup and the list work from the
        // catalogue, not from servers a previous test left there.
        ServerList.servers.clear();
        // Server 3 is the second Australian entry, so child 1 of group 2 must be drawn as selected
        // and child 0 as plain.
        AppSettings.currentServer = ServerList.getServerById(3);
        ServersActivity activity = Robolectric.setupActivity(ServersActivity.class);
        ExpandableListView list = activity.findViewById(R.id.servers_list);
        ExpandableListAdapter adapter = list.getExpandableListAdapter();

        // Argentina, Azerbaijan, Australia (servers 2 and 3), in catalogue order.
        assertEquals("Australia", adapter.getGroup(2));
        assertEquals(2, adapter.getChildrenCount(2));
        // Passing a null convertView makes the adapter inflate a fresh row on each call.
        assertEquals("Sydney", ((TextView) adapter.getChildView(2, 0, false, null, list)
                .findViewById(R.id.server_item_text_location)).getText().toString());
        assertEquals(R.drawable.server_item_button, shadowOf(adapter.getChildView(2, 0, false, null, list)
                .findViewById(R.id.server_item_child).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.server_item_button_selected, shadowOf(adapter.getChildView(2, 1, false, null, list)
                .findViewById(R.id.server_item_child).getBackground()).getCreatedFromResId());

        // Clicking the row view itself must be enough to produce the result and finish the picker.
        adapter.getChildView(2, 0, false, null, list).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals("SERVERS", result.getStringExtra("RESULT"));
        assertEquals(2, result.getIntExtra("server_id", -1));
        assertTrue(activity.isFinishing());
    }
}
