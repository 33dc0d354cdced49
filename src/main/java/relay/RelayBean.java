package relay;

import profile.ProfileBean;

public class RelayBean extends ProfileBean {
    public String username;
    public String password;
}
