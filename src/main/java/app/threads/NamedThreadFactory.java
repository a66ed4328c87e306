/*
 * Creates threads from the default factory, each running its task through a RunnableTask wrapper
 * and named by a prefix plus a shared counter.
 */
package app.threads;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicLong;

public final class NamedThreadFactory implements ThreadFactory {

    public final String namePrefix;
    public final AtomicLong counter;

    public NamedThreadFactory(String namePrefix, AtomicLong atomicLong) {
        this.namePrefix = namePrefix;
        this.counter = atomicLong;
    }

    @Override
    public final Thread newThread(Runnable runnable) {

        Thread newThread = Executors.defaultThreadFactory().newThread(new RunnableTask(runnable));
        // With prefix "io-" and the counter at 0, threads become io-0, io-1 and so on; the atomic
        // increment keeps names unique across threads.
        String concat = namePrefix + counter.getAndIncrement();
        newThread.setName(concat);
        return newThread;
    }
}
