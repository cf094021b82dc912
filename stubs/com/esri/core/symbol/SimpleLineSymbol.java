// Stand-in for the map SDK (not the SDK itself): a plain line symbol holder.
package com.esri.core.symbol;

public class SimpleLineSymbol extends LineSymbol {
    private final float width;

    public SimpleLineSymbol(int color, float width) {
        super(color);
        this.width = width;
    }

    public float getWidth() {
        return width;
    }
}
