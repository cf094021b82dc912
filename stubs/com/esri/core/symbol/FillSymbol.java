// Stand-in for the map SDK (not the SDK itself): the base of fill symbols.
package com.esri.core.symbol;

public abstract class FillSymbol extends Symbol {
    private int alpha = 255;

    FillSymbol(int color) {
        super(color);
    }

    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }
}
