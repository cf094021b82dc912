// Stand-in for the map SDK (not the SDK itself): a geometry with its symbol, and the id a layer gave it.
package com.esri.core.map;

import com.esri.core.geometry.Geometry;
import com.esri.core.symbol.Symbol;

public class Graphic {
    private final Geometry geometry;
    private final Symbol symbol;
    private final int uid;

    public Graphic(Geometry geometry, Symbol symbol) {
        this(geometry, symbol, -1);
    }

    public Graphic(Geometry geometry, Symbol symbol, int uid) {
        this.geometry = geometry;
        this.symbol = symbol;
        this.uid = uid;
    }

    public Geometry getGeometry() {
        return geometry;
    }

    public Symbol getSymbol() {
        return symbol;
    }

    public int getUid() {
        return uid;
    }
}
