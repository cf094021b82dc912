// Stand-in for the map SDK (not the SDK itself): a multipath of closed rings.
package com.esri.core.geometry;

import java.util.List;

public class Polygon extends MultiPath {

    /** Planar area by the shoelace formula over all rings; clockwise rings count positive. */
    public double calculateArea2D() {
        double area = 0;
        for (List<Point> ring : paths) {
            for (int i = 0; i < ring.size(); i++) {
                Point a = ring.get(i);
                Point b = ring.get((i + 1) % ring.size());
                area += b.getX() * a.getY() - a.getX() * b.getY();
            }
        }
        return area / 2;
    }
}
