/*
 * Immutable, serializable rectangle whose four bounds are stored exactly as passed; nothing orders
 * them, so Extent(5, 0, 1, 2) keeps xmin 5 above xmax 1.
 */
package com.belderia.sdk.map.geom;

import java.io.Serializable;

/**
 * 范围
 */
public class Extent implements Serializable {
	private final double xmin;
	private final double ymin;
	private final double xmax;
	private final double ymax;

	public Extent(double xmin, double ymin, double xmax, double ymax) {
		this.xmin = xmin;
		this.ymin = ymin;
		this.xmax = xmax;
		this.ymax = ymax;
	}

	public double getXmin() {
		return xmin;
	}

	public double getYmin() {
		return ymin;
	}

	public double getXmax() {
		return xmax;
	}

	public double getYmax() {
		return ymax;
	}
}
