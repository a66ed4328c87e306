/*
 * Gesture callbacks for RecyclerView item touches, fed by the GestureDetector that
 * RecyclerItemClickListener builds. onSingleTapUp claims every tap, so the detector reports a
 * tap's release as handled. A long press that lands on a child view raises the callback's
 * onItemLongClick, which carries no position.
 */
package com.norlabex.mars.adapters;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class ItemGestureListener extends GestureDetector.SimpleOnGestureListener {

    public final RecyclerView recyclerView;
    public final RecyclerItemClickListener.OnItemClickCallback callback;

    public ItemGestureListener(RecyclerView recyclerView, RecyclerItemClickListener.OnItemClickCallback callback) {
        this.recyclerView = recyclerView;
        this.callback = callback;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
        if (child != null && callback != null) {
            recyclerView.getChildPosition(child);
            callback.onItemLongClick();
        }
    }
}
