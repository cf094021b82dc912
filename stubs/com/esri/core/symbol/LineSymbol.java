// Stand-in for the map SDK (not the SDK itself): the base of line symbols.
package com.esri.core.symbol;

public abstract class LineSymbol extends Symbol {
    LineSymbol(int color) {
        super(color);
    }
}
