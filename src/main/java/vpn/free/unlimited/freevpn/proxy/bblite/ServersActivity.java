package vpn.free.unlimited.freevpn.proxy.bblite;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.server.loader.ServerListAdapter;
import model.Server;
import vpn.free.unlimited.freevpn.proxy.bblite.core.AppSettings;
import vpn.servers.ServerList;

/**
 * The server list, grouped by country with the current server highlighted; a tap on a server
 * returns its id to the main screen.
 */
public class ServersActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_servers);

        if (ServerList.servers.isEmpty()) {
            ServerList.populateServers();
        }
        AppSettings.selectedServer = AppSettings.currentServer;

        // Countries in catalogue order, each with its flag and its servers.
        List<String> countries = new ArrayList<>();
        HashMap<String, Integer> flags = new HashMap<>();
        HashMap<String, List<Server>> serversByCountry = new HashMap<>();
        for (Server server : ServerList.servers) {
            if (!serversByCountry.containsKey(server.country)) {
                countries.add(server.country);
                flags.put(server.country, server.flag);
                serversByCountry.put(server.country, new ArrayList<>());
            }
            serversByCountry.get(server.country).add(server);
        }

        ExpandableListView list = findViewById(R.id.servers_list);
        list.setAdapter(new ServerListAdapter(this, this, countries, flags, serversByCountry));
    }

    /** A server row: the adapter sets the row's id to the server's id. */
    @Override
    public void onClick(View view) {
        setResult(RESULT_OK, new Intent().putExtra("RESULT", "SERVERS").putExtra("server_id", view.getId()));
        finish();
    }
}
