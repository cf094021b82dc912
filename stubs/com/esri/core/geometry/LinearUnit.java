// Stand-in for the map SDK (not the SDK itself): a unit of length; only the metre (9001) is known.
package com.esri.core.geometry;

public class LinearUnit {
    private static final int METER = 9001;
    final double metres;

    private LinearUnit(double metres) {
        this.metres = metres;
    }

    public static LinearUnit create(int wkid) {
        // Any unit but the metre throws here; the SDK creates many others.
        if (wkid != METER) {
            throw new IllegalArgumentException("unknown linear unit " + wkid);
        }
        return new LinearUnit(1);
    }
}
