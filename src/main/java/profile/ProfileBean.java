package profile;

/**
 * Common fields of a proxy profile. finalAddress and finalPort are where the core connects.
 */
public class ProfileBean {
    public String name;
    public String serverAddress;
    public int serverPort;
    public String finalAddress;
    public int finalPort;
}
