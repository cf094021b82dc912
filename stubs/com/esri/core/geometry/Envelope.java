// Stand-in for the map SDK (not the SDK itself): an axis-aligned rectangle.
package com.esri.core.geometry;

public class Envelope extends Geometry {
    private double xmin, ymin, xmax, ymax;

    /**
     * All coordinates stay 0 here; the SDK's no-argument Envelope is empty, with NaN coordinates.
     */
    public Envelope() {
    }

    public Envelope(double xmin, double ymin, double xmax, double ymax) {
        setCoords(xmin, ymin, xmax, ymax);
    }

    public void setCoords(double xmin, double ymin, double xmax, double ymax) {
        this.xmin = xmin;
        this.ymin = ymin;
        this.xmax = xmax;
        this.ymax = ymax;
    }

    public void setXMin(double xmin) { this.xmin = xmin; }

    public void setYMin(double ymin) { this.ymin = ymin; }

    public void setXMax(double xmax) { this.xmax = xmax; }

    public void setYMax(double ymax) { this.ymax = ymax; }

    public double getXMin() { return xmin; }

    public double getYMin() { return ymin; }

    public double getXMax() { return xmax; }

    public double getYMax() { return ymax; }

    public Envelope copy() {
        return new Envelope(xmin, ymin, xmax, ymax);
    }
}
