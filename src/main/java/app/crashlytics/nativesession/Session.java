package app.crashlytics.nativesession;

public interface Session {
}
