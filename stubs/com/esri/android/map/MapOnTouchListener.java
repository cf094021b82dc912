// Stand-in for the map SDK (not the SDK itself): turns touches into the SDK's gestures through
// Android's GestureDetector. Its own gesture methods do nothing (the SDK's pan and zoom the map).
package com.esri.android.map;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class MapOnTouchListener implements View.OnTouchListener {
    private final GestureDetector detector;
    private MotionEvent down;
    private boolean dragging;

    /**
     * view is ignored here.
     */
    public MapOnTouchListener(Context context, MapView view) {
        // Only single tap, double tap and drag are routed here; the SDK's listener also gets long
        // presses and pinches.
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return onSingleTap(e);
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                return MapOnTouchListener.this.onDoubleTap(e);
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                dragging = true;
                return onDragPointerMove(down, e2);
            }
        });
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            down = MotionEvent.obtain(event);
            dragging = false;
        }
        boolean handled = detector.onTouchEvent(event);
        if (event.getActionMasked() == MotionEvent.ACTION_UP && dragging) {
            dragging = false;
            handled = onDragPointerUp(down, event);
        }
        return handled;
    }

    public boolean onSingleTap(MotionEvent point) {
        return false;
    }

    public boolean onDoubleTap(MotionEvent point) {
        return false;
    }

    public boolean onDragPointerMove(MotionEvent from, MotionEvent to) {
        return false;
    }

    public boolean onDragPointerUp(MotionEvent from, MotionEvent to) {
        return false;
    }
}
