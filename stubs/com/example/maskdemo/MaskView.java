// Stand-in for the MaskView demo library (not served here): a full-screen overlay that dims everything but a highlighted rect.
package com.example.maskdemo;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.View;

/**
 * The owner adds it to parent after setMask(). A tap removes it: inside the highlighted rect the
 * callback hears show = true, elsewhere show = false.
 */
public class MaskView extends View {
    public interface MaskCallback {
        void onMaskChanged(boolean maskStatus, boolean show);
    }

    private final ViewGroup parent;
    private final MaskCallback callback;
    private final Paint outline = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF highlight = new RectF();
    private boolean status;

    public MaskView(Context context, ViewGroup parent, MaskCallback callback) {
        super(context);
        this.parent = parent;
        this.callback = callback;
        outline.setStyle(Paint.Style.STROKE);
        outline.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        outline.setColor(0xFFFFFFFF);
    }

    /** The area left undimmed, in this view's (the parent's) coordinates; empty for none. */
    public void setHighlight(RectF rect) {
        highlight.set(rect == null ? new RectF() : rect);
        invalidate();
    }

    /** Makes the mask cover its parent and take every touch. */
    public void setMask() {
        status = true;
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        setClickable(true);
        invalidate();
    }

    /** True while the mask is set and not yet dismissed. */
    public boolean getStatus() {
        return status;
    }

    public void dismiss(boolean show) {
        if (!status) return;
        status = false;
        if (getParent() == parent && parent != null) {
            parent.removeView(this);
        }
        if (callback != null) {
            callback.onMaskChanged(false, show);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!status) return;
        canvas.save();
        if (!highlight.isEmpty()) {
            canvas.clipOutRect(highlight);
        }
        canvas.drawColor(0xB3000000);
        canvas.restore();
        if (!highlight.isEmpty()) {
            canvas.drawRect(highlight, outline);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            dismiss(!highlight.isEmpty() && highlight.contains(event.getX(), event.getY()));
            performClick();
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
