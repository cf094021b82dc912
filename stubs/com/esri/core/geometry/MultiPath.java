// Stand-in for the map SDK (not the SDK itself): a geometry made of paths of points.
package com.esri.core.geometry;

import java.util.ArrayList;
import java.util.List;

public abstract class MultiPath extends Geometry {
    final List<List<Point>> paths = new ArrayList<>();

    public void startPath(Point point) {
        startPath(point.getX(), point.getY());
    }

    public void startPath(double x, double y) {
        paths.add(new ArrayList<>());
        lineTo(x, y);
    }

    public void lineTo(Point point) {
        lineTo(point.getX(), point.getY());
    }

    /** Adds a vertex to the last path; the SDK needs a started path first. */
    public void lineTo(double x, double y) {
        if (paths.isEmpty()) {
            throw new IllegalStateException("no path started");
        }
        paths.get(paths.size() - 1).add(new Point(x, y));
    }

    public void setEmpty() {
        paths.clear();
    }

    public int getPathCount() {
        return paths.size();
    }

    public int getPointCount() {
        int count = 0;
        for (List<Point> path : paths) {
            count += path.size();
        }
        return count;
    }

    /** The index-th vertex, counted through all paths in order. */
    public Point getPoint(int index) {
        for (List<Point> path : paths) {
            if (index < path.size()) {
                return path.get(index);
            }
            index -= path.size();
        }
        throw new IndexOutOfBoundsException();
    }
}
