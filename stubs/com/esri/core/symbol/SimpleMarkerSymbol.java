// Stand-in for the map SDK (not the SDK itself): a plain marker symbol holder.
package com.esri.core.symbol;

public class SimpleMarkerSymbol extends MarkerSymbol {
    /**
     * Only CIRCLE exists here, whereas the SDK's STYLE also offers square, diamond, cross and
     * other shapes.
     */
    public enum STYLE { CIRCLE }

    private final int size;
    private final STYLE style;
    private SimpleLineSymbol outline;

    public SimpleMarkerSymbol(int color, int size, STYLE style) {
        super(color);
        this.size = size;
        this.style = style;
    }

    public void setOutline(SimpleLineSymbol outline) {
        this.outline = outline;
    }

    public int getSize() {
        return size;
    }

    public STYLE getStyle() {
        return style;
    }
}
