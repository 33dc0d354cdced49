package http;

/**
 * Status code and body text of one HTTP exchange; code 0 when no response came.
 */
public class HttpResponse {
    public int code;
    public String body;

    @Override
    public String toString() {
        return "HttpResponse{code=" + code + ", body=" + body + "}";
    }
}
