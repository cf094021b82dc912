// Stand-in for the map SDK (not the SDK itself): the base of point symbols.
package com.esri.core.symbol;

public abstract class MarkerSymbol extends Symbol {
    MarkerSymbol(int color) {
        super(color);
    }
}
