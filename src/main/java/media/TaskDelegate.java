package media;

public interface TaskDelegate {
}
