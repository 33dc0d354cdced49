package http;

/**
 * Holds the one HttpClient of the process.
 */
public class HttpClientProvider {

    public static HttpClientProvider instance;

    public final HttpClient client = new HttpClient();

    public static synchronized HttpClientProvider getInstance() {
        if (instance == null) {
            instance = new HttpClientProvider();
        }
        return instance;
    }
}
