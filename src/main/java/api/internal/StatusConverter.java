package api.internal;

public class StatusConverter {
}
