// Replacement for ObjectBox (io.objectbox), written from the app's calls: ObjectBox's native library is not
// served for Arm, so this small pure-Java store keeps the entities in memory and in a JSON file.
package io.objectbox.reactive;

import io.objectbox.Box;

import java.util.function.Supplier;

public class SubscriptionBuilder<T> {
    private final Box<?> box;
    private final Supplier<T> data;
    private Scheduler scheduler;

    public SubscriptionBuilder(Box<?> box, Supplier<T> data) {
        this.box = box;
        this.data = data;
    }

    public SubscriptionBuilder<T> on(Scheduler scheduler) {
        this.scheduler = scheduler;
        return this;
    }

    /** Delivers the current data now and again after each change, until cancelled. */
    public DataSubscription observer(DataObserver<T> observer) {
        final boolean[] canceled = {false};
        Runnable deliver = () -> {
            T current = data.get();
            Runnable call = () -> {
                if (!canceled[0]) observer.onData(current);
            };
            if (scheduler != null) scheduler.run(call); else call.run();
        };
        box.addObserver(deliver);
        deliver.run();
        return new DataSubscription() {
            @Override
            public void cancel() {
                canceled[0] = true;
                box.removeObserver(deliver);
            }

            @Override
            public boolean isCanceled() {
                return canceled[0];
            }
        };
    }
}
