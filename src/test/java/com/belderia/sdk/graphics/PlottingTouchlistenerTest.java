/*
 * Tests PlottingTouchlistener as the map's touch listener. The type string picks point, line or
 * polygon drawing regardless of case, and the colour and width from the constructor or setters
 * style each graphic. Undo, redo and clear act on graphics in layer order, and toast texts are
 * compared as the exact strings the listener shows.
 */
package com.belderia.sdk.graphics;

import static com.belderia.sdk.graphics.MapTouches.drag;
import static com.belderia.sdk.graphics.MapTouches.px;
import static com.belderia.sdk.graphics.MapTouches.py;
import static com.belderia.sdk.graphics.MapTouches.tap;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;

import com.esri.android.map.GraphicsLayer;
import com.esri.android.map.MapView;
import com.esri.core.geometry.MultiPath;
import com.esri.core.geometry.Point;
import com.esri.core.geometry.Polygon;
import com.esri.core.geometry.Polyline;
import com.esri.core.map.Graphic;
import com.esri.core.symbol.SimpleFillSymbol;
import com.esri.core.symbol.SimpleLineSymbol;
import com.esri.core.symbol.SimpleMarkerSymbol;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PlottingTouchlistenerTest {
    private MapView map;
    private GraphicsLayer layer;
    private PlottingTouchlistener plotting;

    @Before
    public void setUp() {
        map = MapTouches.map();
        layer = new GraphicsLayer();
        // Green and width 9 are the starting style; the listener is set directly as the map's
        // touch listener.
        plotting = new PlottingTouchlistener(map.getContext(), map, Color.GREEN, 9, layer);
        map.setOnTouchListener(plotting);
    }

    private Graphic graphic(int index) {
        // Indexes graphics in the order of the layer's ID array, which these tests treat as
        // drawing order.
        return layer.getGraphic(layer.getGraphicIDs()[index]);
    }

    private void stroke() {
        // One stroke: press at (0, 0), moves through (1, 0) and (1, 1), lift at (2, 1).
        drag(map, px(0), py(0), px(1), py(0), px(1), py(1), px(2), py(1));
    }

    @Test
    public void pointTapAddsMarkerInGivenColourAndWidthOnNamedLayer() {
        // The constructor gave the layer this name.
        assertEquals("plotting", layer.getName());
        assertEquals(Color.GREEN, plotting.getSelectColor());
        plotting.setType("point");
        tap(map, px(2), py(3));

        Point p = (Point) graphic(0).getGeometry();
        assertEquals(2, p.getX(), 1e-9);
        assertEquals(3, p.getY(), 1e-9);
        SimpleMarkerSymbol symbol = (SimpleMarkerSymbol) graphic(0).getSymbol();
        assertEquals(Color.GREEN, symbol.getColor());
        // The marker size is the constructor's width, 9.
        assertEquals(9, symbol.getSize());
        assertEquals(SimpleMarkerSymbol.STYLE.CIRCLE, symbol.getStyle());
    }

    @Test
    public void polylineStrokeLeavesLiveAndFinishedLine() {
        plotting.setType("POLYLINE");
        stroke();

        // One stroke leaves two graphics: the line shown while drawing and a finished one with
        // equal geometry.
        assertEquals(2, layer.getGraphicIDs().length);
        Polyline line = (Polyline) graphic(0).getGeometry();
        // Three vertices come from four touch positions, and the third has y 1.
        assertEquals(3, line.getPointCount());
        assertEquals(1, line.getPoint(2).getY(), 1e-6);
        assertEquals(9, ((SimpleLineSymbol) graphic(0).getSymbol()).getWidth(), 0);
        assertEquals(line, graphic(1).getGeometry());
        assertEquals(9, ((SimpleLineSymbol) graphic(1).getSymbol()).getWidth(), 0);

        stroke();
        // Each stroke adds its own pair, so two strokes give four graphics.
        assertEquals(4, layer.getGraphicIDs().length);
        assertEquals(3, ((MultiPath) graphic(3).getGeometry()).getPointCount());
    }

    @Test
    public void polygonStrokeClosesRingAndKeepsEarlierShapes() {
        plotting.setType("POLYLINE");
        stroke();
        plotting.setType("POLYGON");
        stroke();

        // The earlier line pair stays; the polygon adds a fill graphic and a line-symbol graphic.
        assertEquals(4, layer.getGraphicIDs().length);
        assertTrue(graphic(1).getGeometry() instanceof Polyline);
        Polygon ring = (Polygon) graphic(2).getGeometry();
        assertTrue(graphic(2).getSymbol() instanceof SimpleFillSymbol);
        assertTrue(graphic(3).getSymbol() instanceof SimpleLineSymbol);
        // Three stroke vertices plus a closing vertex equal to the first.
        assertEquals(4, ring.getPointCount());
        assertEquals(ring.getPoint(0).getX(), ring.getPoint(3).getX(), 0);
        assertEquals(ring.getPoint(0).getY(), ring.getPoint(3).getY(), 0);
    }

    @Test
    public void colourAndWidthSettersApplyToLaterDrawing() {
        plotting.setSelectColor(Color.BLUE);
        plotting.setSelectwidth(3);
        plotting.setType("POINT");
        tap(map, px(0), py(0));
        plotting.setType("polyline");
        stroke();

        SimpleMarkerSymbol marker = (SimpleMarkerSymbol) graphic(0).getSymbol();
        assertEquals(Color.BLUE, marker.getColor());
        assertEquals(3, marker.getSize());
        // Index 2 is the stroke's finished line, since 0 is the marker and 1 the live line.
        SimpleLineSymbol finished = (SimpleLineSymbol) graphic(2).getSymbol();
        assertEquals(Color.BLUE, finished.getColor());
        assertEquals(3, finished.getWidth(), 0);
    }

    private boolean[] visible() {
        int[] ids = layer.getGraphicIDs();
        boolean[] shown = new boolean[ids.length];
        for (int i = 0; i < ids.length; i++) {
            shown[i] = layer.isGraphicVisible(ids[i]);
        }
        return shown;
    }

    @Test
    public void undoRedoAndClear() {
        plotting.preGraphicsLayer();
        // Undo with nothing drawn shows this toast.
        assertEquals("\u00fb\ufffd\u0431\ufffd\ufffd\u0273\ufffd\ufffd\ufffd!", ShadowToast.getTextOfLatestToast());
        plotting.setType("POLYLINE");
        stroke();
        stroke();

        plotting.preGraphicsLayer();
        // Each undo hides the last visible pair, newest stroke first.
        assertArrayEquals(new boolean[] {true, true, false, false}, visible());
        plotting.preGraphicsLayer();
        assertArrayEquals(new boolean[] {false, false, false, false}, visible());
        ShadowToast.reset();
        // Reset so the assertion below sees a toast shown by this call, not the earlier one.
        plotting.preGraphicsLayer();
        assertEquals("\u00fb\ufffd\u0431\ufffd\ufffd\u0273\ufffd\ufffd\ufffd!", ShadowToast.getTextOfLatestToast());
        assertArrayEquals(new boolean[] {false, false, false, false}, visible());

        plotting.nextGraphicsLayer();
        // Redo shows hidden pairs oldest first.
        assertArrayEquals(new boolean[] {true, true, false, false}, visible());
        plotting.nextGraphicsLayer();
        assertArrayEquals(new boolean[] {true, true, true, true}, visible());
        plotting.nextGraphicsLayer();
        // Redo with nothing hidden shows a different toast and changes nothing.
        assertEquals("\ufffd\u047e\ufffd\ufffd\ufffd\ufffd\u04bb\ufffd\u0171\ufffd\ufffd\ufffd\ufffd\u037c!",
                ShadowToast.getTextOfLatestToast());
        assertArrayEquals(new boolean[] {true, true, true, true}, visible());

        // Clear removes graphics rather than hiding them.
        plotting.delGraphicsLayer();
        assertEquals(0, layer.getGraphicIDs().length);
    }

    @Test
    public void undoCopesWithOddCountsNewDrawingAndClear() {
        plotting.setType("POINT");
        tap(map, px(0), py(0));
        plotting.setType("POLYLINE");
        stroke();
        plotting.preGraphicsLayer();
        // With three graphics the second undo hides the single marker left, so one undo hides at
        // most two graphics.
        plotting.preGraphicsLayer();
        assertArrayEquals(new boolean[] {false, false, false}, visible());
        plotting.nextGraphicsLayer();
        plotting.nextGraphicsLayer();
        assertArrayEquals(new boolean[] {true, true, true}, visible());

        plotting.preGraphicsLayer();
        // Drawing after an undo drops the hidden pair: the layer still has three graphics, all
        // visible.
        stroke();
        assertArrayEquals(new boolean[] {true, true, true}, visible());
        plotting.preGraphicsLayer();
        // Undo now hides the new stroke's pair.
        assertArrayEquals(new boolean[] {true, false, false}, visible());

        plotting.delGraphicsLayer();
        ShadowToast.reset();
        // After clear there is nothing to redo, so the redo toast appears.
        plotting.nextGraphicsLayer();
        assertEquals("\ufffd\u047e\ufffd\ufffd\ufffd\ufffd\u04bb\ufffd\u0171\ufffd\ufffd\ufffd\ufffd\u037c!",
                ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void otherTypesLeaveTouchesToBaseListener() {
        plotting.setType("ENVELOPE");
        tap(map, px(0), py(0));
        stroke();
        // Neither a tap nor a stroke adds a graphic for a type the listener does not draw.
        assertEquals(0, layer.getGraphicIDs().length);
    }
}
