package app.callback;

import androidx.databinding.adapters.TextViewBindingAdapter;

/**
 * Text-changed callback that a data binding installs on an input: it hands each change to its
 * binding together with the source id, which tells the inputs apart.
 */
public final class FieldWatcher implements TextViewBindingAdapter.OnTextChanged {

    /**
     * Implemented by the binding that owns the watcher.
     */
    public interface Listener {
        void _internalCallbackOnTextChanged(int sourceId, CharSequence text, int start, int before, int count);
    }

    private final Listener listener;

    private final int sourceId;

    public FieldWatcher(Listener listener, int sourceId) {
        this.listener = listener;
        this.sourceId = sourceId;
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
        listener._internalCallbackOnTextChanged(sourceId, text, start, before, count);
    }
}
