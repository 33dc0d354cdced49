// Stand-in for androidx.work.WorkRequest (work-runtime AAR).
package androidx.work;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

public abstract class WorkRequest {
    final UUID id = UUID.randomUUID();
    final Class<? extends ListenableWorker> workerClass;
    final Data inputData;
    final Set<String> tags;

    /**
     * Only the worker class, input and tags are kept; the library's constraints, initial delay and
     * backoff settings have no place here.
     */
    WorkRequest(Builder<?, ?> builder) {
        this.workerClass = builder.workerClass;
        this.inputData = builder.inputData;
        this.tags = new HashSet<>(builder.tags);
    }

    public abstract static class Builder<B extends Builder<?, ?>, W extends WorkRequest> {
        final Class<? extends ListenableWorker> workerClass;
        Data inputData = Data.EMPTY;
        final Set<String> tags = new HashSet<>();

        Builder(Class<? extends ListenableWorker> workerClass) {
            this.workerClass = workerClass;
            tags.add(workerClass.getName());
        }

        @SuppressWarnings("unchecked")
        public final B setInputData(Data inputData) {
            this.inputData = inputData;
            return (B) this;
        }

        @SuppressWarnings("unchecked")
        public final B addTag(String tag) {
            tags.add(tag);
            return (B) this;
        }

        public abstract W build();
    }
}
