/*
 * Holds a thread's Handler, a per-instance lock object and a type fixed to EVENTS; its run returns
 * at once.
 */
package com.norlabex.mars;

import android.os.Handler;
import android.text.format.DateUtils;

public final class CSubThread extends Thread implements Runnable {

    public final THREAD threadType;
    public final Object lock;

    public final Handler handler;

    public enum THREAD {
        /**
         * Delays in milliseconds: 60000 here, EVENTS 1000 × 3 = 3000 (the cast applies before
         * multiplying), SIGNAL 10000, others 0.
         */
        BATTERY(0, (int) DateUtils.MINUTE_IN_MILLIS),
        EVENTS(1, (int) DateUtils.SECOND_IN_MILLIS * 3),
        SEARCHIP(2, 0),
        SENDFILE(3, 0),
        SIGNAL(4, (int) DateUtils.SECOND_IN_MILLIS * 10);

        public final int val;
        public final int delay;

        THREAD(int val, int delay) {
            this.val = val;
            this.delay = delay;
        }
    }

    public CSubThread(Handler handler) {
        this.handler = handler;
        threadType = THREAD.EVENTS;
        lock = new Object();
    }

    @Override
    public void run() {}
}
