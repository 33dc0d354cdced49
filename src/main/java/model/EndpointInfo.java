package model;

/**
 * One server endpoint of a profile: its dash-separated name ("US-5-x-Paris") and address.
 */
public class EndpointInfo {
    public String name;
    public String serverAddress;

    public String displayName() {
        return name;
    }
}
