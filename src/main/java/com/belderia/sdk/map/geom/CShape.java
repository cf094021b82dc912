/*
 * Base serializable shape contract: a bounding extent, hit testing within a distance, and
 * redefined equality.
 */
package com.belderia.sdk.map.geom;

import java.io.Serializable;

/**
 * 图形接口
 * <p>
 */
public interface CShape extends Serializable {

	Extent getExtent();

	boolean hitTest(CPoint p, double distance);

	boolean hitTest(double x, double y, double distance);

	@Override
	boolean equals(Object o);
}
