/*
 * Runs DrawTool end to end and prints what it reports instead of asserting, so its output is read
 * by eye.
 */
package com.belderia.sdk.graphics;

import static com.belderia.sdk.graphics.MapTouches.drag;
import static com.belderia.sdk.graphics.MapTouches.px;
import static com.belderia.sdk.graphics.MapTouches.py;
import static com.belderia.sdk.graphics.MapTouches.tap;

import android.os.Bundle;
import android.os.Message;

import com.esri.android.map.GraphicsLayer;
import com.esri.android.map.MapView;
import com.esri.core.geometry.Envelope;
import com.esri.core.geometry.Point;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The README's example, outside the default test run: a polyline by three taps and an envelope by
 * a drag on the stand-in map (WGS84, 64 pixels a degree), with what the tool reports.
 */
@RunWith(RobolectricTestRunner.class)
public class DrawExample {
    @Test
    public void run() {
        MapView map = MapTouches.map();
        List<Message> messages = new ArrayList<>();
        DrawTool tool = new DrawTool(map.getContext(), map, new GraphicsLayer(), MapTouches.recorder(messages));
        // The cast holds because only the envelope drag finishes a shape here; the three polyline
        // taps send messages but no event, since a line ends only on a double tap.
        tool.addEventListener(event -> {
            Envelope e = (Envelope) event.getDrawGraphic().getGeometry();
            System.out.printf("envelope: xmin %.1f ymin %.1f xmax %.1f ymax %.1f%n",
                    e.getXMin(), e.getYMin(), e.getXMax(), e.getYMax());
        });

        tool.activate(DrawTool.POLYLINE);
        tap(map, px(0), py(0));
        tap(map, px(1), py(0));
        tap(map, px(1), py(1));
        // Expect two messages with what 22; the first has Length2D near 111319.5 m, the length of
        // one degree of longitude along the equator, and mPoint (1.0 0.0).
        for (Message msg : messages) {
            Bundle data = msg.getData();
            Point last = (Point) data.getSerializable("mPoint");
            System.out.printf("message %d: %s, Length2D %.1f m, mPoint (%.1f %.1f)%n", msg.what,
                    data.getString("Geometry"), data.getDouble("Length2D"), last.getX(), last.getY());
        }

        tool.activate(DrawTool.ENVELOPE);
        // Press at (-2, 2), move to (0, 0), lift at (3, -1): the envelope spans press and lift and
        // prints xmin -2.0 ymin -1.0 xmax 3.0 ymax 2.0.
        drag(map, px(-2), py(2), px(0), py(0), px(3), py(-1));
    }
}
