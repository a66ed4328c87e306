package com.norlabex.mars;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * The app's shared executors, made once in MarsApplication.onCreate. Database work goes to the
 * single disk thread, so writes run one after another in the order they were queued.
 */
public class AppExecutors {
    public final Executor diskExecutor;
    public final Executor networkIO;
    public final Executor mainThread;

    public AppExecutors() {
        this(Executors.newSingleThreadExecutor(), Executors.newFixedThreadPool(3), new MainThreadExecutor());
    }

    public AppExecutors(Executor diskExecutor, Executor networkIO, Executor mainThread) {
        this.diskExecutor = diskExecutor;
        this.networkIO = networkIO;
        this.mainThread = mainThread;
    }

    /**
     * Posts to the main looper, so a task queued from the main thread runs after the current one.
     */
    private static class MainThreadExecutor implements Executor {
        private final Handler mainThreadHandler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable command) {
            mainThreadHandler.post(command);
        }
    }
}
