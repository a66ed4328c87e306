/*
 * Two stored objects serve two interfaces, and each method reads them as different types.
 * attachCompleter treats them as a settable surface and a size and forwards the completer to
 * SettableSurface.f. execute treats them as an upload job and a collection of items and marks
 * those items done in the job's store.
 */
package androidx.camera.core.processing;

import android.util.Size;

import androidx.concurrent.futures.CallbackToFutureAdapter;

public final class i_2 implements CallbackToFutureAdapter.Resolver, guard.DbGuard.Section {
    public final Object c;
    public final Object e;

    public i_2(Object surface, Object size) {
        this.c = surface;
        this.e = size;
    }

    @Override
    public final Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        // Only the method matching the types given to the constructor can succeed; the other one
        // throws ClassCastException on its casts.
        return SettableSurface.f(
                (SettableSurface) c,
                (Size) e,
                completer);
    }

    @Override
    public final Object execute() {
        sync.UploadJob owner = (sync.UploadJob) c;
        Iterable items = (Iterable) e;
        owner.store.markDone(items);
        // Nothing is produced for the section's caller beyond the side effect on the store.
        return null;
    }
}
