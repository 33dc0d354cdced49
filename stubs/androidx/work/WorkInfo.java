// Stand-in for androidx.work.WorkInfo (work-runtime AAR): the state of one work request.
package androidx.work;

public final class WorkInfo {
    /**
     * Only the state is kept, unlike the library's id, tags and output data.
     */
    private final State state;

    WorkInfo(State state) {
        this.state = state;
    }

    public State getState() {
        return state;
    }

    public enum State {
        ENQUEUED, RUNNING, SUCCEEDED, FAILED, BLOCKED, CANCELLED;

        public boolean isFinished() {
            return this == SUCCEEDED || this == FAILED || this == CANCELLED;
        }
    }
}
