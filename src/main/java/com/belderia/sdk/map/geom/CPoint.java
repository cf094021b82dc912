/*
 * Immutable, serializable x/y pair; nothing checks the values, so NaN or infinite coordinates are
 * kept as given.
 */
package com.belderia.sdk.map.geom;

import java.io.Serializable;

/**
 * 坐标点
 */
public class CPoint implements Serializable {
	private final double x;
	private final double y;

	public CPoint(double x, double y) {
		this.x = x;
		this.y = y;
	}

	public double getX() {
		return x;
	}

	public double getY() {
		return y;
	}
}
