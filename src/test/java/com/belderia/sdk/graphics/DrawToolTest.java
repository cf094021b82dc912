/*
 * Drives DrawTool with touches on a map of 64 pixels a degree and checks its two outputs.
 * DrawEvents are collected by a listener whenever a shape finishes, and Handler messages carry
 * WKT, length or area and the last vertex while a point, line or polygon is built. Each test
 * activates one shape type first, and the last test checks Subject's listener list directly.
 */
package com.belderia.sdk.graphics;

import static com.belderia.sdk.graphics.MapTouches.doubleTap;
import static com.belderia.sdk.graphics.MapTouches.drag;
import static com.belderia.sdk.graphics.MapTouches.px;
import static com.belderia.sdk.graphics.MapTouches.py;
import static com.belderia.sdk.graphics.MapTouches.tap;
import static com.belderia.sdk.graphics.MapTouches.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Message;
import android.view.MotionEvent;

import com.esri.android.map.GraphicsLayer;
import com.esri.android.map.MapView;
import com.esri.core.geometry.Envelope;
import com.esri.core.geometry.MultiPath;
import com.esri.core.geometry.Point;
import com.esri.core.geometry.Polyline;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DrawToolTest {
    private final List<DrawEvent> events = new ArrayList<>();
    /**
     * The recording handler keeps copies here; messages arrive only while the looper idles inside
     * the touch helpers.
     */
    private final List<Message> messages = new ArrayList<>();
    private MapView map;
    private GraphicsLayer layer;
    private DrawTool tool;

    @Before
    public void setUp() {
        map = MapTouches.map();
        layer = new GraphicsLayer();
        tool = new DrawTool(map.getContext(), map, layer, MapTouches.recorder(messages));
        tool.addEventListener(events::add);
    }

    private static void assertPoint(double x, double y, Point p) {
        assertEquals(x, p.getX(), 1e-9);
        assertEquals(y, p.getY(), 1e-9);
    }

    @Test
    public void pointPressSendsEventAndConfirmedTapSendsWkt() {
        tool.activate(DrawTool.POINT);
        // px(2), py(3) is screen pixel (640, 320).
        tap(map, px(2), py(3));

        assertEquals(1, events.size());
        Point drawn = (Point) events.get(0).getDrawGraphic().getGeometry();
        assertPoint(2, 3, drawn);
        // The event's point is the very object stored first in the public GpsPoints list, not a
        // copy.
        assertSame(drawn, tool.GpsPoints.get(0));
        assertEquals(1, messages.size());
        assertEquals(21, messages.get(0).what);
        assertEquals("POINT(2.0 3.0)", messages.get(0).getData().getString("Geometry"));
    }

    @Test
    public void polylineTapsReportWktGeodesicLengthAndLastVertex() {
        tool.activate(DrawTool.POLYLINE);
        tap(map, px(0), py(0));
        // One vertex is not yet a line, so the first tap sends nothing.
        assertTrue(messages.isEmpty());
        tap(map, px(1), py(0));
        tap(map, px(1), py(1));

        assertEquals(2, messages.size());
        Message first = messages.get(0);
        assertEquals(22, first.what);
        assertEquals("LINESTRING(0.0 0.0,1.0 0.0)", first.getData().getString("Geometry"));
        // This is a geodesic length: one degree of longitude along the equator is about 111319.5
        // m, checked within 1 m, not the planar length 1.
        assertEquals(111319.5, first.getData().getDouble("Length2D"), 1);
        assertPoint(1, 0, (Point) first.getData().getSerializable("mPoint"));
        Message second = messages.get(1);
        assertEquals("LINESTRING(0.0 0.0,1.0 0.0,1.0 1.0)", second.getData().getString("Geometry"));
        assertPoint(1, 1, (Point) second.getData().getSerializable("mPoint"));
        assertEquals(4, layer.getGraphicIDs().length); // the line and a marker a tap

        // The double tap adds (2, 1) as a fourth vertex and finishes the line as one path.
        doubleTap(map, px(2), py(1));
        assertEquals(1, events.size());
        Polyline done = (Polyline) events.get(0).getDrawGraphic().getGeometry();
        assertEquals(1, done.getPathCount());
        assertPoint(2, 1, done.getPoint(3));
        // A second double tap with no line in progress finishes nothing, so there is no second
        // event.
        doubleTap(map, px(2), py(1));
        assertEquals(1, events.size());
        // A plain tap then starts a fresh line: it is the first graphic, GpsPoints holds only its
        // vertex, and as a first vertex it sends no message.
        tap(map, px(-3), py(3));
        Polyline next = (Polyline) layer.getGraphic(layer.getGraphicIDs()[0]).getGeometry();
        assertEquals(1, next.getPathCount());
        assertPoint(-3, 3, next.getPoint(0));
        assertEquals(1, tool.GpsPoints.size());
        assertEquals(2, messages.size());
    }

    @Test
    public void polygonReportsOnceItHasArea() {
        tool.activate(DrawTool.POLYGON);
        tap(map, px(0), py(0));
        tap(map, px(0), py(1));
        // Two vertices have no area, so messages start at the third.
        assertTrue(messages.isEmpty());
        tap(map, px(1), py(1));

        assertEquals(1, messages.size());
        Message msg = messages.get(0);
        assertEquals(23, msg.what);
        // The ring is written open, without repeating the first vertex.
        assertEquals("POLYGON((0.0 0.0,0.0 1.0,1.0 1.0))", msg.getData().getString("Geometry"));
        // This is planar area in square degrees: the right triangle on a unit square is 0.5.
        assertEquals(0.5, msg.getData().getDouble("Area2D"), 1e-9);
        assertPoint(1, 1, (Point) msg.getData().getSerializable("mPoint"));
    }

    @Test
    public void envelopeFollowsDragInAnyDirection() {
        tool.activate(DrawTool.ENVELOPE);
        touch(map, MotionEvent.ACTION_DOWN, px(1), py(1));
        // While the finger moves, the live envelope already spans the press at (1, 1) and the
        // current point, whichever way the drag goes.
        touch(map, MotionEvent.ACTION_MOVE, px(-0.5), py(-0.5));
        Envelope live = (Envelope) layer.getGraphic(layer.getGraphicIDs()[0]).getGeometry();
        assertEquals(-0.5, live.getXMin(), 1e-9);
        assertEquals(1, live.getYMax(), 1e-9);
        // The finished envelope spans press and lift: (1, 1) and (-1, -1) give (-1, -1, 1, 1).
        touch(map, MotionEvent.ACTION_UP, px(-1), py(-1));

        assertEquals(1, events.size());
        Envelope done = (Envelope) events.get(0).getDrawGraphic().getGeometry();
        assertEquals(-1, done.getXMin(), 1e-9);
        assertEquals(-1, done.getYMin(), 1e-9);
        assertEquals(1, done.getXMax(), 1e-9);
        assertEquals(1, done.getYMax(), 1e-9);
    }

    @Test
    public void circleHasFiftyVerticesAtDraggedRadius() {
        tool.activate(DrawTool.CIRCLE);
        // Press at the centre (0, 0) and lift at (3, 0) give radius 3; the radius comes from the
        // lift, not from the move through (1, 0).
        drag(map, px(0), py(0), px(1), py(0), px(3), py(0));

        MultiPath circle = (MultiPath) events.get(0).getDrawGraphic().getGeometry();
        assertEquals(50, circle.getPointCount());
        assertPoint(0, 3, circle.getPoint(0));
        for (int i = 0; i < 50; i++) {
            Point p = circle.getPoint(i);
            assertEquals(3, Math.hypot(p.getX(), p.getY()), 1e-9);
        }
    }

    @Test
    public void freehandPathsHoldPressMovesAndLift() {
        for (int type : new int[] {DrawTool.FREEHAND_POLYLINE, DrawTool.FREEHAND_POLYGON}) {
            events.clear();
            tool.activate(type);
            drag(map, px(0), py(0), px(1), py(0), px(1), py(-1), px(2), py(-1));

            MultiPath path = (MultiPath) events.get(0).getDrawGraphic().getGeometry();
            // Every touch position becomes a vertex: the press, both moves and the lift give 4
            // points.
            assertEquals(4, path.getPointCount());
            assertPoint(0, 0, path.getPoint(0));
            assertPoint(1, 0, path.getPoint(1));
            assertPoint(1, -1, path.getPoint(2));
            assertPoint(2, -1, path.getPoint(3));
        }
    }

    @Test
    public void finishedShapeReactivatesAndDeactivateStopsDrawing() {
        tool.activate(DrawTool.ENVELOPE);
        // After the first drag finishes an envelope the tool is ready again, so the second drag
        // makes a new one.
        drag(map, px(0), py(0), px(1), py(-1), px(2), py(-2));
        drag(map, px(0), py(0), px(-1), py(1), px(-2), py(2));
        assertEquals(2, events.size());
        assertNotSame(events.get(0).getDrawGraphic().getGeometry(), events.get(1).getDrawGraphic().getGeometry());
        assertEquals(1, layer.getGraphicIDs().length);

        // deactivate empties the layer, and later drags and taps add neither events nor graphics.
        tool.deactivate();
        assertEquals(0, layer.getGraphicIDs().length);
        drag(map, px(0), py(0), px(1), py(-1), px(2), py(-2));
        tap(map, px(0), py(0));
        assertEquals(2, events.size());
        assertEquals(0, layer.getGraphicIDs().length);
    }

    @Test
    public void subjectTellsListenersInOrderAddedAndNotRemovedOnes() {
        Subject subject = new Subject();
        List<String> told = new ArrayList<>();
        DrawEventListener a = e -> told.add("a");
        DrawEventListener b = e -> told.add("b");
        subject.addEventListener(a);
        subject.addEventListener(b);
        // a is registered twice and is told twice per notify, so the first notify gives a, b, a.
        subject.addEventListener(a);
        subject.notifyEvent(new DrawEvent(this, 1, null));
        // Removing b leaves both a entries, so the second notify adds a, a.
        subject.removeEventListener(b);
        subject.notifyEvent(new DrawEvent(this, 1, null));
        assertEquals(List.of("a", "b", "a", "a", "a"), told);
    }
}
