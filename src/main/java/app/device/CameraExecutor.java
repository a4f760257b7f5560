/*
 * Queues camera work onto one daemon thread, so operations run strictly in the order they are
 * submitted and never overlap. Because the thread is a daemon, it does not keep the process alive.
 * Each Operation wraps a Kotlin function whose return value is thrown away.
 */
package app.device;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kotlin.jvm.functions.Function0;

/** Runs camera operations one after another on a thread of its own. */
public final class CameraExecutor {
    private final ExecutorService executor = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "camera");
        thread.setDaemon(true);
        return thread;
    });

    public void execute(Operation operation) {
        // The method reference turns the Function0 into a Runnable for the executor.
        executor.execute(operation.function::invoke);
    }

    public static final class Operation {
        /** Whether the operation may be dropped before it runs. */
        public final boolean cancellable;
        public final Function0<?> function;

        public Operation(boolean cancellable, Function0<?> function) {
            this.cancellable = cancellable;
            this.function = function;
        }
    }
}
