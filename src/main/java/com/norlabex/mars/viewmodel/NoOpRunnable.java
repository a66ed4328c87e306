/*
 * A Runnable whose run method does nothing.
 */
package com.norlabex.mars.viewmodel;

public final class NoOpRunnable implements Runnable {
    @Override public final void run() {}
}
