/*
 * Feeds an ExpandableListView with server groups and their servers: groups gives the order of
 * group names, and each name keys both its icon resource in groupIcons and its server list in
 * serversByGroup. Child rows show the server's flag, name and optional lock icon, highlight the
 * server whose id matches AppSettings.selectedServer, and send clicks to the activity, which must
 * implement View.OnClickListener. The list and maps are kept as passed in, so the caller changes
 * them and then notifies the adapter.
 */
package app.server.loader;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;

import model.Server;
import vpn.free.unlimited.freevpn.proxy.bblite.R;
import vpn.free.unlimited.freevpn.proxy.bblite.core.AppSettings;

public class ServerListAdapter extends BaseExpandableListAdapter {

    /**
     * Every name in groups needs an entry in both maps; a missing key makes getChild,
     * getChildrenCount or getGroupView throw a NullPointerException.
     */
    Context context;
    Activity activity;
    List<String> groups;
    HashMap<String, Integer> groupIcons;
    HashMap<String, List<Server>> serversByGroup;

    public ServerListAdapter(
            Context context,
            Activity activity,
            List<String> groups,
            HashMap<String, Integer> groupIcons,
            HashMap<String, List<Server>> serversByGroup) {
        this.context = context;
        this.groups = groups;
        this.groupIcons = groupIcons;
        this.serversByGroup = serversByGroup;
        this.activity = activity;
    }

    /**
     * Ids are not stable: group ids are positions and child ids are server ids, so the list view
     * must not assume they persist across data changes.
     */
    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return serversByGroup.get(groups.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Uses the server's own id, so the same server listed in two groups yields the same child
        // id.
        return serversByGroup.get(groups.get(groupPosition)).get(childPosition).id;
    }

    @Override
    public View getChildView(
            int groupPosition, final int childPosition,
            boolean isLastChild, View convertView, ViewGroup parent) {

        final Server server = (Server) getChild(groupPosition, childPosition);

        // Inflates only when no recycled row is given; every view touched below is reset in both
        // branches because a recycled row keeps the previous server's state.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) this.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated with a null parent, so layout params on the root of the row layout are not
            // applied.
            convertView = inflater.inflate(R.layout.server_item_child, null);
        }

        RelativeLayout row = convertView.findViewById(R.id.server_item_child);

        ImageView iv = convertView.findViewById(R.id.image_view);
        iv.setImageDrawable(this.context.getResources().getDrawable(server.flag));
        iv.setFocusable(false);

        TextView tv = convertView.findViewById(R.id.server_item_text_location);
        // In debug builds the label joins name, country and ip with spaces; otherwise only the
        // name is shown.
        if (AppSettings.DEBUG) {
            tv.setText(server.name + " " + server.country + " "+server.ip);
        } else {
            tv.setText(server.name);
        }
        tv.setFocusable(false);

        // AppSettings.selectedServer must be non-null whenever rows are drawn; both branches set a
        // background so a recycled row never keeps a stale highlight.
        if (server.id == AppSettings.selectedServer.id) {
            row.setBackground(this.context.getResources().getDrawable(R.drawable.server_item_button_selected));
        } else {
            row.setBackground(this.context.getResources().getDrawable(R.drawable.server_item_button));
        }

        // Both the view id and the tag carry the server id, letting the activity's click handler
        // tell which server was tapped; the cast throws ClassCastException if the activity is not
        // a listener.
        convertView.setId(server.id);
        convertView.setTag(server.id);
        convertView.setOnClickListener((View.OnClickListener) this.activity);

        ImageView lockView = convertView.findViewById(R.id.image_view_lock);
        // INVISIBLE rather than GONE keeps the lock's space in the row, so the layout does not
        // shift when locks are toggled.
        if (AppSettings.showLocks) {
            lockView.setVisibility(View.VISIBLE);
            lockView.setImageDrawable(this.context.getResources().getDrawable(server.lockIconRes));
        } else {
            lockView.setVisibility(View.INVISIBLE);
        }
        lockView.setFocusable(false);

        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return serversByGroup.get(groups.get(groupPosition)).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        // A group's id is simply its position in groups.
        return groupPosition;
    }

    @Override
    public View getGroupView(
            int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        String group = (String) getGroup(groupPosition);
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) this.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.server_item_group, null);
        }

        RelativeLayout row = convertView.findViewById(R.id.server_item_group);

        ImageView iv = convertView.findViewById(R.id.image_view);
        // Unboxing the icon id throws a NullPointerException if the group has no entry in
        // groupIcons.
        iv.setImageDrawable(this.context.getResources().getDrawable(groupIcons.get(group)));
        iv.setFocusable(false);

        TextView tv = convertView.findViewById(R.id.server_item_text);
        tv.setText(group);
        tv.setFocusable(false);

        return convertView;
    }
}
