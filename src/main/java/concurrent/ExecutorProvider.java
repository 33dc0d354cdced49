package concurrent;

public interface ExecutorProvider {
}
