package app.crash;

/**
 * Shortens a stack trace before it is kept in a crash report. An implementation returns the given
 * array itself when it leaves the trace as it is.
 */
public interface StackTraceTrimmer {
    StackTraceElement[] trim(StackTraceElement[] stackTrace);
}
