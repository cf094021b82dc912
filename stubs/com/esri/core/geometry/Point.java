// Stand-in for the map SDK (not the SDK itself): a point in map or screen units.
package com.esri.core.geometry;

public class Point extends Geometry {
    private double x;
    private double y;

    /**
     * Coordinates start at 0 here; the SDK's empty Point has NaN ones.
     */
    public Point() {
    }

    public Point(double x, double y) {
        setXY(x, y);
    }

    public void setXY(double x, double y) {
        this.x = x;
        this.y = y;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }
}
