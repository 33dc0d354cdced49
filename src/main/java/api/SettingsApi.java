package api;

public interface SettingsApi {
}
