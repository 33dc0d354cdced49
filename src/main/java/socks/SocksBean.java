package socks;

import profile.ProfileBean;

public class SocksBean extends ProfileBean {
    public String username;
    public String password;
}
