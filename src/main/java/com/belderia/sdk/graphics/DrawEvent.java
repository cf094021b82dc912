/*
 * Wraps a finished graphic and an int type for listeners, with the source kept by EventObject;
 * both fields are fixed at construction, and the graphic may be null.
 */
package com.belderia.sdk.graphics;

import com.esri.core.map.Graphic;

import java.util.EventObject;

/**
 * 绘图事件，携带绘制完成的图元
 */
public class DrawEvent extends EventObject {
    private final int type;
    private final Graphic drawGraphic;

    public DrawEvent(Object source, int type, Graphic drawGraphic) {
        super(source);
        this.type = type;
        this.drawGraphic = drawGraphic;
    }

    public int getType() {
        return type;
    }

    public Graphic getDrawGraphic() {
        return drawGraphic;
    }
}
