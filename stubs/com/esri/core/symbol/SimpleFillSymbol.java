// Stand-in for the map SDK (not the SDK itself): a plain fill symbol holder.
package com.esri.core.symbol;

public class SimpleFillSymbol extends FillSymbol {
    public SimpleFillSymbol(int color) {
        super(color);
    }
}
