/*
 * Executor that runs each task immediately on the calling thread, exposed as the single DIRECT
 * instance.
 */
package app.task;

import java.util.concurrent.Executor;

final class DirectExecutor implements Executor {
    public static final DirectExecutor DIRECT = new DirectExecutor();
    @Override
    public void execute(Runnable r) {
        r.run();
    }

    private DirectExecutor() {}
}
