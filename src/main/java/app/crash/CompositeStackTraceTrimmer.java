package app.crash;

/**
 * Applies the trimmers in order until a trace is at most 1024 frames; if none gets it that short,
 * StackTraceLimiter has the final say, so the result never exceeds 1024 frames.
 */
public final class CompositeStackTraceTrimmer implements StackTraceTrimmer {

    public final StackTraceTrimmer[] trimmers;

    public final StackTraceLimiter fallbackTrimmer = new StackTraceLimiter();

    public CompositeStackTraceTrimmer(StackTraceTrimmer... trimmers) {
        this.trimmers = trimmers;
    }

    @Override
    public StackTraceElement[] trim(StackTraceElement[] stackTrace) {

        // If the stack trace is already short enough, return immediately
        if (stackTrace.length <= 1024) {
            return stackTrace;
        }

        StackTraceElement[] trimmedTrace = stackTrace;

        // Otherwise, trim the stack trace with each trimmer until it's short enough
        for (StackTraceTrimmer trimmer : trimmers) {
            if (trimmedTrace.length <= 1024) {
                break;
            }
            trimmedTrace = trimmer.trim(trimmedTrace);
        }

        // If the stack trace is still too long, fall back to the limiter trimmer
        if (trimmedTrace.length > 1024) {
            return fallbackTrimmer.trim(trimmedTrace);
        }

        return trimmedTrace;
    }
}
