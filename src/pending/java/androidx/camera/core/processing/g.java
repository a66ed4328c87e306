/*
 * Resolver for CallbackToFutureAdapter. When the adapter supplies a completer, it passes the
 * stored request, the processor and that completer to InternalImageProcessor.b and returns that
 * call's result. The adapter uses that result as the future's debug label.
 */
package androidx.camera.core.processing;

import androidx.camera.core.ImageProcessor;
import androidx.concurrent.futures.CallbackToFutureAdapter;

public final class g implements CallbackToFutureAdapter.Resolver {
    public final InternalImageProcessor c;
    public final ImageProcessor.Request e;

    public g(InternalImageProcessor internalImageProcessor,
            ImageProcessor.Request request) {
        this.c = internalImageProcessor;
        this.e = request;
    }

    @Override
    public final Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        InternalImageProcessor internalImageProcessor = this.c;
        // The argument order differs from the field order: the request comes first, then the
        // processor.
        return InternalImageProcessor.b(this.e, internalImageProcessor, completer);
    }
}
