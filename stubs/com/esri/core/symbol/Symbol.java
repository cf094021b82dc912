// Stand-in for the map SDK (not the SDK itself): the base of the symbols, a colour holder.
package com.esri.core.symbol;

public abstract class Symbol {
    private final int color;

    Symbol(int color) {
        this.color = color;
    }

    public int getColor() {
        return color;
    }
}
