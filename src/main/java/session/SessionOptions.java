package session;

public interface SessionOptions {
}
