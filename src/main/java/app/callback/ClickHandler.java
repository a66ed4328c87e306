package app.callback;

import android.view.View;

/**
 * Click listener that a data binding installs on a view: it hands each click to its binding.
 */
public final class ClickHandler implements View.OnClickListener {

    /**
     * Implemented by the binding that owns the listener.
     */
    public interface Listener {
        void _internalCallbackOnClick(View view);
    }

    private final Listener listener;

    public ClickHandler(Listener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        listener._internalCallbackOnClick(view);
    }
}
