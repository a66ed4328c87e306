/*
 * Runs one repeat step from RepeatTouchListener's scheduler thread and posts the callback, with
 * the stored view id, onto the main thread.
 */
package com.norlabex.mars.decorators;

public final class TouchRepeatTask implements Runnable {

    public final RepeatTouchListener owner;
    public final int viewId;

    public TouchRepeatTask(RepeatTouchListener owner, int viewId) {
        this.owner = owner;
        this.viewId = viewId;
    }

    @Override
    public final void run() {

        owner.appExecutors.mainThread.execute(() -> owner.repeatCallback.updateAddOrSubtract(viewId));

    }
}
