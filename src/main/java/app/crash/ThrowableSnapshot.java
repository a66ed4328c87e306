/*
 * Captures a throwable's localized message, class name and trimmed stack trace, then snapshots its
 * cause the same way with the same trimmer, so the result mirrors the cause chain down to the
 * first null cause.
 */
package app.crash;

public final class ThrowableSnapshot {

    public final StackTraceElement[] stackTrace;

    public final String className;

    public final String message;

    public final ThrowableSnapshot cause;

    public ThrowableSnapshot(final Throwable throwable, final StackTraceTrimmer trimmer) {
        message = throwable.getLocalizedMessage();
        className = throwable.getClass().getName();
        stackTrace = trimmer.trim(throwable.getStackTrace());
        final Throwable throwableCause = throwable.getCause();
        cause = (throwableCause != null) ? new ThrowableSnapshot(throwableCause, trimmer) : null;
    }
}
