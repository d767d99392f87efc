package worker;

import android.os.Process;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Stand-in for Play services' background executor: runs tasks one at a time on a worker thread of
 * the given priority (19 is Process.THREAD_PRIORITY_LOWEST), started on first use.
 */
public final class WorkerExecutor implements Executor {
    public final int priority;
    public ExecutorService worker;

    public WorkerExecutor(int priority) {
        this.priority = priority;
    }

    @Override
    public synchronized void execute(Runnable task) {
        if (worker == null) {
            worker = Executors.newSingleThreadExecutor(runnable -> {
                Thread thread = new Thread(() -> {
                    Process.setThreadPriority(priority);
                    runnable.run();
                }, "location-worker");
                thread.setDaemon(true);
                return thread;
            });
        }
        worker.execute(task);
    }
}
