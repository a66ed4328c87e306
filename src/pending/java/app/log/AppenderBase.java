package app.log;

import app.status.MessageStatus;

import ch.qos.logback.core.spi.FilterReply;

/**
 * Base for appenders: doAppend rejects re-entry, skips appenders that are not started, runs the
 * filters and then calls the subclass's append2. Warnings about use before start and about append
 * failures are reported only the first five times each.
 */
public abstract class AppenderBase<E> extends ch.qos.logback.core.spi.d_2 implements Appender<E> {
    public String name;
    public boolean started = false;
    public boolean appending = false;
    public final ch.qos.logback.core.spi.f_2 filters = new ch.qos.logback.core.spi.f_2(0);
    public int notStartedCount = 0;
    public int exceptionCount = 0;

    @Override
    public final void setName(String str) {
        this.name = str;
    }

    @Override
    public final String getName() {
        return this.name;
    }

    @Override
    public final boolean h() {
        return this.started;
    }

    public abstract void append2();

    @Override
    public final synchronized void doAppend(ch.qos.logback.classic.spi.b_2 event) {
        // appending stays set for the whole call, so an append that logs back into this appender
        // on the same thread returns here instead of recursing; other threads wait on the
        // synchronized lock.
        if (this.appending) {
            return;
        }

        try {
            this.appending = true;
            if (!this.started) {
                // The post-increment compares the old count, so counts 0 to 4 warn and later
                // attempts return silently.
                if (this.notStartedCount++ < 5) {
                    k(new MessageStatus(this, "Attempted to append to non started appender [" + this.name + "]."));
                }

                return;
            }

            if (this.filters.a(event) != FilterReply.DENY) {
                this.append2();
                return;
            }
        } catch (Exception e2) {
            if (this.exceptionCount++ < 5)
                c("Appender [" + this.name + "] failed to append.", e2);
        } finally {
            // Cleared on every exit, including early returns and exceptions, so the next call is
            // not skipped.
            this.appending = false;
        }
    }

    @Override
    public void start() {
        this.started = true;
    }

    @Override
    public void stop() {
        this.started = false;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(getClass().getName());
        sb.append("[");
        return android.support.v4.media.b_2.d(sb, this.name, "]");
    }
}
