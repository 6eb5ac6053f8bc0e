// Stands in for WorkManager's WorkRequest (androidx.work is not served): the worker class, input data and constraints.
package androidx.work;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.UUID;

public abstract class WorkRequest {
    private final UUID id = UUID.randomUUID();
    private final Class<? extends ListenableWorker> workerClass;
    private final Data inputData;
    private final Constraints constraints;
    private final Set<String> tags;

    WorkRequest(Builder<?, ?> b) {
        this.workerClass = b.workerClass;
        this.inputData = b.inputData;
        this.constraints = b.constraints;
        this.tags = Collections.unmodifiableSet(new LinkedHashSet<>(b.tags));
    }

    public UUID getId() { return id; }

    public Class<? extends ListenableWorker> getWorkerClass() { return workerClass; }

    public Data getInputData() { return inputData; }

    public Constraints getConstraints() { return constraints; }

    public Set<String> getTags() { return tags; }

    /**
     * Offers no initial delay, backoff or expedited setting, unlike WorkManager's
     * WorkRequest.Builder.
     */
    public abstract static class Builder<B extends Builder<?, ?>, W extends WorkRequest> {
        final Class<? extends ListenableWorker> workerClass;
        Data inputData = Data.EMPTY;
        Constraints constraints = Constraints.NONE;
        final Set<String> tags = new LinkedHashSet<>();

        Builder(Class<? extends ListenableWorker> workerClass) {
            this.workerClass = workerClass;
            tags.add(workerClass.getName());
        }

        @SuppressWarnings("unchecked")
        public final B setInputData(Data data) { this.inputData = data; return (B) this; }

        @SuppressWarnings("unchecked")
        public final B setConstraints(Constraints constraints) { this.constraints = constraints; return (B) this; }

        @SuppressWarnings("unchecked")
        public final B addTag(String tag) { tags.add(tag); return (B) this; }

        public abstract W build();
    }
}
