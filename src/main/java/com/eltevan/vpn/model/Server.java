package com.eltevan.vpn.model;

import com.google.gson.Gson;

/**
 * A VPN server as the screens use it; passed between screens as Gson JSON.
 */
public class Server {

    /** The server the app starts with when none is stored; the "local" flag shows the built-in flag image. */
    private static final String DEMO = "{\"id\":0,\"countryLong\":\"Netherlands\",\"flag\":\"local\",\"lat\":52.37,\"lon\":4.89}";

    private int id;
    private String countryLong;
    private String flag;
    private double lat;
    private double lon;

    public Server(FirebaseServer server) {
        id = server.id;
        countryLong = server.countryLong;
        flag = server.flag;
        lat = server.lat;
        lon = server.lon;
    }

    public static Server buildDemo() throws Exception {
        return new Gson().fromJson(DEMO, Server.class);
    }

    public int getId() {
        return id;
    }

    public String getCountryLong() {
        return countryLong;
    }

    public String getFlag() {
        return flag;
    }

    public double getLat() {
        return lat;
    }

    public double getLon() {
        return lon;
    }
}
