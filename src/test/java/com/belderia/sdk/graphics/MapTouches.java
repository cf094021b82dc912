/*
 * Test helpers that turn map coordinates into screen pixels, dispatch MotionEvents to a view and
 * advance Robolectric's main looper after each one, so timed gesture work and posted Handler
 * messages run. Taps, double taps and drags are built from single touches plus timed idles.
 */
package com.belderia.sdk.graphics;

import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.esri.android.map.MapView;
import com.esri.core.geometry.Envelope;
import com.esri.core.geometry.SpatialReference;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;

/** Test helper: a laid-out map stand-in, touches dispatched to it, and a handler that keeps messages. */
public final class MapTouches {
    private MapTouches() {
    }

    /** A 1024 x 1024 pixel map over (-8,-8)-(8,8) in WGS84, 64 pixels a degree; px and py place a map point. */
    static MapView map() {
        MapView view = new MapView(RuntimeEnvironment.getApplication(), SpatialReference.create(4326),
                new Envelope(-8, -8, 8, 8));
        // Layout sets the 1024 x 1024 bounds that px and py assume.
        view.layout(0, 0, 1024, 1024);
        return view;
    }

    static float px(double x) {
        // 512 is the centre pixel and 64 pixels span one degree: px(2) = 640.
        return (float) (512 + 64 * x);
    }

    static float py(double y) {
        // Screen y grows downward, so map y is subtracted: py(3) = 320.
        return (float) (512 - 64 * y);
    }

    /** Runs the main looper for ms milliseconds. */
    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
        // Letting 10 ms pass after each touch runs delayed work and Handler messages posted by
        // that touch before the next event.
        idle(10);
    }

    /** A tap, confirmed as single once the double-tap timeout has passed. */
    static void tap(View view, float x, float y) {
        touch(view, MotionEvent.ACTION_DOWN, x, y);
        touch(view, MotionEvent.ACTION_UP, x, y);
        idle(400);
    }

    static void doubleTap(View view, float x, float y) {
        touch(view, MotionEvent.ACTION_DOWN, x, y);
        touch(view, MotionEvent.ACTION_UP, x, y);
        // 100 ms is inside Android's default 300 ms double-tap timeout, so the second tap pairs
        // with the first.
        idle(100);
        tap(view, x, y);
    }

    /** Press at the first point, move through the next ones, lift at the last. */
    static void drag(View view, float... xy) {
        touch(view, MotionEvent.ACTION_DOWN, xy[0], xy[1]);
        // Moves come from every pair between the first and the last: 8 values give moves at
        // indices 2 and 4, and 4 values give none.
        for (int i = 2; i < xy.length - 2; i += 2) {
            touch(view, MotionEvent.ACTION_MOVE, xy[i], xy[i + 1]);
        }
        touch(view, MotionEvent.ACTION_UP, xy[xy.length - 2], xy[xy.length - 1]);
        idle(400);
    }

    /** A main-looper handler that keeps a copy of each message it gets. */
    public static Handler recorder(List<Message> into) {
        return new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Message.obtain(msg) copies the message, because the looper recycles the original
                // once handleMessage returns.
                into.add(Message.obtain(msg));
            }
        };
    }
}
