package app.crash;

/**
 * Shortens an overlong trace by keeping its head and tail and dropping the middle frames.
 */
public final class StackTraceLimiter implements StackTraceTrimmer {

    public final int maxFrames;

    public StackTraceLimiter() {
        this.maxFrames = 1024;
    }

    @Override
    public StackTraceElement[] trim(StackTraceElement[] stackTrace) {
        if (stackTrace.length <= maxFrames) {
            return stackTrace;
        }

        // Determine the size of the limited trace
        int firstPartSize = maxFrames - maxFrames / 2;
        int secondPartSize = maxFrames - firstPartSize;

        // Create a new stack trace array with the limited number of frames
        StackTraceElement[] trimmedTrace = new StackTraceElement[maxFrames];

        // Copy the first set of frames
        System.arraycopy(stackTrace, 0, trimmedTrace, 0, firstPartSize);

        // Copy the last set of frames
        System.arraycopy(stackTrace, stackTrace.length - secondPartSize, trimmedTrace,
                         firstPartSize, secondPartSize);

        return trimmedTrace;
    }
}
