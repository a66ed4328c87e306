/*
 * Turns a held press on a view into repeated callbacks. On touch down it starts a fresh
 * single-thread scheduler that runs a TouchRepeatTask every 200 ms, with the first run at once,
 * and any later event other than a move stops it. Each run hands the pressed view's id to the
 * RepeatCallback on the main thread through the shared AppExecutors.
 */
package com.norlabex.mars.decorators;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.norlabex.mars.AppExecutors;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public final class RepeatTouchListener implements View.OnTouchListener {

    public final AppExecutors appExecutors;
    public final RepeatCallback repeatCallback;
    /**
     * Non-null only while a press is held; it is replaced on each down and cleared on release or
     * cancel.
     */
    public ScheduledExecutorService scheduler;


    public RepeatTouchListener(AppExecutors appExecutors, RepeatCallback repeatCallback) {

        this.appExecutors = appExecutors;
        this.repeatCallback = repeatCallback;

    }

    public final void attachTo(ImageView imageView) {

        if(imageView != null)
            imageView.setOnTouchListener(this);

    }


    @Override
    public final boolean onTouch(View view, MotionEvent event) {

        if (event.getAction() == MotionEvent.ACTION_DOWN) {

            final int viewId = view.getId();

            // Shuts down any scheduler left from an earlier press so two repeat loops never run at
            // once.
            if (scheduler != null) {
                scheduler.shutdownNow();
                scheduler = null;
            }

            scheduler = Executors.newSingleThreadScheduledExecutor();
            // change 200 to however many milliseconds you want between each call
            scheduler.scheduleWithFixedDelay(new TouchRepeatTask(this, viewId), 0, 200, TimeUnit.MILLISECONDS);


        } else if( event.getAction() != MotionEvent.ACTION_MOVE) {

            // Up, cancel and any other non-move action end the repeat; shutdownNow also interrupts
            // a run in progress.
            if (scheduler != null) {
                scheduler.shutdownNow();
                scheduler = null;
            }

        }
        // Returning true consumes the whole gesture, so the later move and up events reach this
        // listener.
        return true;
    }

    public interface RepeatCallback {
        void updateAddOrSubtract(int viewId);
    }
}
