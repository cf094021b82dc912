/*
 * Checks LineSegmentPixel's length as straight-line distance ((0,0) to (3,4) gives 5) and that
 * getParallelLineSegment shifts a horizontal segment 5 pixels along +y. A zero-length segment,
 * which has no direction, comes back as the same object.
 */
package com.belderia.sdk.map.geom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;

import java.awt.Point;

public class LineSegmentPixelTest {
    @Test
    public void lineSegmentLengthAndParallel() {
        LineSegmentPixel segment = new LineSegmentPixel(new Point(0, 0), new Point(10, 0));
        assertEquals(10, segment.length(), 0);
        LineSegmentPixel parallel = segment.getParallelLineSegment(5);
        assertEquals(new Point(0, 5), parallel.getStartPoint());
        assertEquals(new Point(10, 5), parallel.getEndPoint());
        assertEquals(5, new LineSegmentPixel(new Point(0, 0), new Point(3, 4)).length(), 0);

        LineSegmentPixel dot = new LineSegmentPixel(new Point(2, 2), new Point(2, 2));
        assertSame(dot, dot.getParallelLineSegment(5));
    }
}
