/*
 * Runs each task on a cached thread pool, which reuses idle threads and starts new ones when none
 * is free.
 */
package cm.lib.core.im;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import cm.lib.core.in.ICMThreadPool;

public class CMThreadPool implements ICMThreadPool {
    private final ExecutorService mExecutor = Executors.newCachedThreadPool();

    @Override
    public void run(Runnable runnable) {
        mExecutor.execute(runnable);
    }
}
