/*
 * Only stores its executors, listeners and pool, unlike Glide's EngineJob, which starts and runs
 * decode jobs.
 */
package engine;

import executors.WorkExecutor;

import requests.ObjectPool;

/** Stand-in for Glide's EngineJob: its four executors, two listeners and pool. */
public class EngineJob {
    public final WorkExecutor diskCacheExecutor;
    public final WorkExecutor sourceExecutor;
    public final WorkExecutor sourceUnlimitedExecutor;
    public final WorkExecutor animationExecutor;
    public final JobListener engineJobListener;
    public final JobListener resourceListener;
    public final ObjectPool pool;

    public EngineJob(WorkExecutor diskCacheExecutor, WorkExecutor sourceExecutor, WorkExecutor sourceUnlimitedExecutor,
                     WorkExecutor animationExecutor, JobListener engineJobListener, JobListener resourceListener,
                     ObjectPool pool) {
        this.diskCacheExecutor = diskCacheExecutor;
        this.sourceExecutor = sourceExecutor;
        this.sourceUnlimitedExecutor = sourceUnlimitedExecutor;
        this.animationExecutor = animationExecutor;
        this.engineJobListener = engineJobListener;
        this.resourceListener = resourceListener;
        this.pool = pool;
    }
}
