/*
 * Wraps a Runnable and forwards run() to it unchanged, so its exceptions propagate to the caller.
 */
package app.threads;

public final class RunnableTask implements Runnable {
    public final Runnable runnable;

    public RunnableTask(Runnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public final void run() {
        runnable.run();
    }
}
