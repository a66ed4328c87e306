/*
 * Turns taps and long presses on RecyclerView rows into OnItemClickCallback calls. Intercepted
 * touch events go through a GestureDetector driven by ItemGestureListener. A handled single tap
 * over a child reports that child's position to onItemClick, and long presses are reported by the
 * gesture listener. Returning false leaves every event to RecyclerView.
 */
package com.norlabex.mars.adapters;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class RecyclerItemClickListener implements RecyclerView.OnItemTouchListener {

    public final OnItemClickCallback listener;
    public final GestureDetector gestureDetector;

    public RecyclerItemClickListener(Context context, final RecyclerView recyclerView, OnItemClickCallback listener) {
        this.listener = listener;
        // Create a gesture detector to handle onTouch messages
        gestureDetector = new GestureDetector(context, new ItemGestureListener(recyclerView, listener));
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
        View childView = recyclerView.findChildViewUnder(motionEvent.getX(), motionEvent.getY());
        // Because of short-circuiting, the detector only sees events that land on a child while a
        // listener is set. A true result marks a tap's release.
        if (childView != null && listener != null && gestureDetector.onTouchEvent(motionEvent)) {
            listener.onItemClick(recyclerView.getChildPosition(childView));
        }
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
    }

    public interface OnItemClickCallback {
        void onItemClick(int position);

        void onItemLongClick();
    }
}
