// Stand-in for the map SDK's map view (a renderer, not rebuilt): a plain View over one fixed extent.
package com.esri.android.map;

import android.content.Context;
import android.view.View;

import com.esri.core.geometry.Envelope;
import com.esri.core.geometry.Point;
import com.esri.core.geometry.SpatialReference;

public class MapView extends View {
    private final SpatialReference spatialReference;
    private final Envelope extent;
    private final Callout callout = new Callout();

    public MapView(Context context, SpatialReference spatialReference, Envelope extent) {
        super(context);
        this.spatialReference = spatialReference;
        this.extent = extent;
    }

    /** Maps a screen pixel onto the extent; y grows down on screen and up on the map. */
    public Point toMapPoint(float screenX, float screenY) {
        // Maps through the fixed extent, not the SDK view's current pan and zoom; a zero width or
        // height gives infinite or NaN coordinates.
        double x = extent.getXMin() + (double) screenX / getWidth() * (extent.getXMax() - extent.getXMin());
        double y = extent.getYMax() - (double) screenY / getHeight() * (extent.getYMax() - extent.getYMin());
        return new Point(x, y);
    }

    public Point toMapPoint(Point screenPoint) {
        return toMapPoint((float) screenPoint.getX(), (float) screenPoint.getY());
    }

    public SpatialReference getSpatialReference() {
        return spatialReference;
    }

    public Callout getCallout() {
        return callout;
    }
}
