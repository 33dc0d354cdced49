/*
 * Holds the TUIC-specific settings on top of ProfileBean. The fields are public, and an unset
 * field stays null, false or 0.
 */
package tuic;

import profile.ProfileBean;

public class TuicBean extends ProfileBean {
    public String sni;
    public String token;
    public String caText;
    public String udpRelayMode;
    public String alpn;
    public String congestionController;
    public boolean disableSNI;
    public boolean reduceRTT;
    public int maxUdpRelayPacketSize;
}
