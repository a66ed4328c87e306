/*
 * Draws a set of Graphic objects over camera frames and tracks how camera coordinates scale to the
 * canvas. Callers add, remove or clear graphics from any thread under lock, and postInvalidate
 * then schedules onDraw on the UI thread. onDraw holds the same lock, recomputes the scale factors
 * from the size given to setCameraInfo, and calls draw on each graphic, which can read the factors
 * through the getters.
 */
package com.norlabex.mars.camera;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashSet;
import java.util.List;
import java.util.Vector;

public class GraphicOverlay<T extends GraphicOverlay.Graphic> extends View {
    /**
     * Guards graphics, the camera size and the scale factors, which are shared between caller
     * threads and the drawing thread.
     */
    public final Object lock;
    public int cameraWidth;
    public int cameraHeight;
    public float widthScaleFactor;
    public float heightScaleFactor;
    public final HashSet graphics;

    public GraphicOverlay(Context context, AttributeSet attrs) {
        super(context, attrs);
        lock = new Object();
        widthScaleFactor = 1.0f;
        heightScaleFactor = 1.0f;
        graphics = new HashSet<T>();
    }

    public abstract static class Graphic {
        public abstract void draw();
    }

    public float getHeightScaleFactor() {
        return heightScaleFactor;
    }

    public float getWidthScaleFactor() {
        return widthScaleFactor;
    }

    public void clear() {
        synchronized (lock) {
            graphics.clear();
        }
        postInvalidate();
    }

    public void add(T graphic) {
        synchronized (lock) {
            graphics.add(graphic);
        }
        postInvalidate();
    }

    public void remove(T graphic) {
        synchronized (lock) {
            graphics.remove(graphic);
        }
        postInvalidate();
    }

    public List<T> getGraphics() {
        synchronized (lock) {
            // Returns a copy so callers can iterate after the lock is released while the set keeps
            // changing.
            return new Vector<T>(graphics);
        }
    }

    public void setCameraInfo(int cameraWidth, int cameraHeight, int facing) {
        synchronized (lock) {
            this.cameraWidth = cameraWidth;
            this.cameraHeight = cameraHeight;
        }
        postInvalidate();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        synchronized (lock) {
            // Skipped until setCameraInfo has supplied a size, which avoids division by zero; e.g.
            // a 1080-pixel-wide canvas over a 480-wide camera gives a width factor of 2.25.
            if ((cameraWidth != 0) && (cameraHeight != 0)) {
                widthScaleFactor = (float) canvas.getWidth() / (float) cameraWidth;
                heightScaleFactor = (float) canvas.getHeight() / (float) cameraHeight;
            }
            for (Object o:graphics) {
                Graphic g = (Graphic)o;
                g.draw();
            }
        }
    }
}
