// Stand-in for the map SDK (not the SDK itself): what an identify asks for.
package com.esri.core.tasks.ags.identify;

import com.esri.core.geometry.Geometry;

/**
 * Holds only geometry and tolerance; the SDK's parameters also take layers, map extent and DPI.
 */
public class IdentifyParameters {
    private Geometry geometry;
    private int tolerance;

    public void setGeometry(Geometry geometry) {
        this.geometry = geometry;
    }

    public Geometry getGeometry() {
        return geometry;
    }

    /** In map units here (the SDK's server takes pixels). */
    public void setTolerance(int tolerance) {
        this.tolerance = tolerance;
    }

    public int getTolerance() {
        return tolerance;
    }
}
