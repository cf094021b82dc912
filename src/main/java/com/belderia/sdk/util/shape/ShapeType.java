/*
 * Four int constants label shape kinds; the codes are not consecutive.
 */
package com.belderia.sdk.util.shape;

public class ShapeType {
    public static final int POINT = 1;
    public static final int POLYLINE = 3;
    public static final int POLYGON = 5;
    public static final int MULTIPOINT = 8;
}
