package profiles;

/**
 * A profile to import into a group of the profile database.
 */
public class ProxyProfile {
    public String name;
}
