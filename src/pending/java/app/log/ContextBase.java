/*
 * Holds shared state for a logging context: its creation time, name, property and object maps, an
 * EventBuffer for status events, a lock, a started flag reported by h, and a thread pool created
 * lazily.
 */
package app.log;

import app.util.MonitorLock;

import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ContextBase implements ch.qos.logback.core.spi.g, ch.qos.logback.core.spi.h_2 {
    public final long birthTime = System.currentTimeMillis();
    public volatile ThreadPoolExecutor executor;
    public PdfModule lifecycleListener;
    public final HashMap objectMap = new HashMap();
    public final EventBuffer statusManager = new EventBuffer();
    public String name;
    public final HashMap propertyMap = new HashMap();
    public final MonitorLock contextLock = new MonitorLock();
    public boolean started;

    public final ExecutorService getExecutor() {
        // Double-checked locking: the volatile field and the lock on this let only one pool be
        // built, even if several threads call this first at the same time.
        if (this.executor == null) {
            synchronized (this) {
                if (this.executor == null) {
                    // Core size is javaVersionIndex, so 0 or 1. With a SynchronousQueue and at
                    // most 32 threads, a task that arrives while 32 are busy is rejected, and idle
                    // extra threads end at once.
                    this.executor = new ThreadPoolExecutor(JavaInfo.javaVersionIndex, 32, 0, TimeUnit.MILLISECONDS, new SynchronousQueue());
                }
            }
        }
        return this.executor;
    }

    public final Object getObject(String str) {
        return this.objectMap.get(str);
    }

    @Override
    public final boolean h() {
        return this.started;
    }

    @Override
    public String getProperty(String key) {
        throw null;
    }

    public void putProperty(String s, String s1) {
        throw null;
    }

    public void setName(String s) {
        throw null;
    }

}
