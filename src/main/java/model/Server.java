package model;

import vpn.free.unlimited.freevpn.proxy.bblite.R;

/**
 * One VPN server of the catalogue: where it is, how to reach it and how it ranks.
 */
public class Server {
    public int id;
    /** The city, shown over the country. */
    public String name;
    public String configFile;
    /** The country's flag drawable. */
    public int flag;
    public String username;
    public String password;
    public String country;
    /** 0 for a server that is not working. */
    public int status;
    public String ip;
    /** UDP port; empty for the tcp-only servers. */
    public String port;
    public String tcpPort;
    public String protocol;
    /** Round trip in ms; 10000 until it is measured. */
    public float ping = 10000;
    public int starIcon;
    public int lockIconRes = R.drawable.lock;

    public Server(int id, String country, String configFile, int flag, String username, String password,
                  String name, int status, String ip, String port, String tcpPort, String protocol) {
        this.id = id;
        this.name = name;
        this.configFile = configFile;
        this.flag = flag;
        this.username = username;
        this.password = password;
        this.country = country;
        this.status = status;
        this.ip = ip;
        this.port = port;
        this.tcpPort = tcpPort;
        this.protocol = protocol;
    }
}
