package brook;

import profile.ProfileBean;

/**
 * A Brook profile. protocol is "" for a plain server, "ws" or "wss".
 */
public class BrookBean extends ProfileBean {
    public String protocol;
    public String wsPath;
    public String password;
}
