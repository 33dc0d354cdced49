package settings;

public interface Settings {
}
