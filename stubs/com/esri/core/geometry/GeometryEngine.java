// Stand-in for the map SDK (not the SDK itself): geodesic length on WGS84, through GeographicLib.
package com.esri.core.geometry;

import net.sf.geographiclib.Geodesic;

import java.util.List;

public class GeometryEngine {
    private static final double EARTH_RADIUS = 6378137;

    /**
     * Sums the geodesic length of each path of a polyline or polygon (a polygon's closing side
     * aside). Coordinates are degrees for 4326 and Web Mercator metres for 102100 and 3857.
     */
    public static double geodesicLength(Geometry geometry, SpatialReference sr, LinearUnit unit) {
        int wkid = sr.getID();
        boolean mercator = wkid == 102100 || wkid == 3857;
        // Only these three wkids work here; the SDK also measures in other spatial references.
        if (!mercator && wkid != 4326) {
            throw new IllegalArgumentException("unsupported spatial reference " + wkid);
        }
        double metres = 0;
        for (List<Point> path : ((MultiPath) geometry).paths) {
            for (int i = 1; i < path.size(); i++) {
                double[] a = lonLat(path.get(i - 1), mercator);
                double[] b = lonLat(path.get(i), mercator);
                metres += Geodesic.WGS84.Inverse(a[1], a[0], b[1], b[0]).s12;
            }
        }
        return metres / unit.metres;
    }

    private static double[] lonLat(Point p, boolean mercator) {
        if (!mercator) {
            return new double[] {p.getX(), p.getY()};
        }
        return new double[] {Math.toDegrees(p.getX() / EARTH_RADIUS),
                Math.toDegrees(2 * Math.atan(Math.exp(p.getY() / EARTH_RADIUS)) - Math.PI / 2)};
    }
}
