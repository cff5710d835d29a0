package executors;

import java.util.concurrent.Executor;

/** Stand-in for Glide's GlideExecutor: runs work on the executor it wraps. */
public class WorkExecutor implements Executor {
    private final Executor delegate;

    public WorkExecutor(Executor delegate) {
        this.delegate = delegate;
    }

    @Override
    public void execute(Runnable command) {
        delegate.execute(command);
    }
}
