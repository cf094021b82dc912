/*
 * Defines a region shape that can test whether a point lies inside it.
 */
package com.belderia.sdk.map.geom;

/**
 * 区域边框接口
 * 
 */
public interface Area extends CShape {
	boolean contains(CPoint p);

	boolean contains(double x, double y);
}
