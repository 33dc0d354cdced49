// Stand-in for the proxy-core library's entry points (libcore): URL parsing on java.net.URI.
package libcore;

public final class Libcore {
    public static URL parseURL(String link) {
        return new URL(link);
    }
}
