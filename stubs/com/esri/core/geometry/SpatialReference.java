// Stand-in for the map SDK (not the SDK itself): a spatial reference known by its wkid.
package com.esri.core.geometry;

public class SpatialReference {
    private final int wkid;

    private SpatialReference(int wkid) {
        this.wkid = wkid;
    }

    public static SpatialReference create(int wkid) {
        return new SpatialReference(wkid);
    }

    public int getID() {
        return wkid;
    }
}
