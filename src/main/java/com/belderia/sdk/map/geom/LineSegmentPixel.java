/*
 * Holds a segment between two integer pixel points, and derives its length and a shifted parallel
 * copy.
 */
package com.belderia.sdk.map.geom;

import java.awt.Point;

public class LineSegmentPixel {

	public Point startPoint = new Point(0, 0);
	public Point endPoint = new Point(0, 0);

	public LineSegmentPixel(Point originPoint, Point destinationPoint) {
		// Keeps the given Point objects themselves, so later changes to them move this segment.
		startPoint = originPoint;
		endPoint = destinationPoint;
	}

	/**
	 * 获取长度
	 */
	public double length() {
		double dx = (startPoint.x - endPoint.x);
		double dy = (startPoint.y - endPoint.y);
		return Math.sqrt(dx * dx + dy * dy);
	}

	/**
	 * Shifts both ends along the perpendicular (-dy, dx), scaled to parallelDistance; e.g.
	 * (0,0)-(10,0) at 5 gives (0,5)-(10,5).
	 */
	public LineSegmentPixel getParallelLineSegment(int parallelDistance) {
		// 计算平行线段
		Point originPoint = new Point(0, 0);
		Point destinationPoint = new Point(0, 0);
		double dx = endPoint.x - startPoint.x;
		double dy = endPoint.y - startPoint.y;
		double len = length();
		if (len > 0.0) {
			dy *= parallelDistance / len;
			// Offsets are truncated to int.
			originPoint.x = startPoint.x - (int) dy;
			destinationPoint.x = endPoint.x - (int) dy;

			dx *= parallelDistance / len;
			originPoint.y = startPoint.y + (int) dx;
			destinationPoint.y = endPoint.y + (int) dx;
			return new LineSegmentPixel(originPoint, destinationPoint);
		} else {
			// A zero-length segment has no direction, so this same instance is returned.
			return this;
		}
	}
	
	public Point getStartPoint() {
		return startPoint;
	}

	public Point getEndPoint() {
		return endPoint;
	}

	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("LineSegmentPixel:\n");
		sb.append("\tStartPoint:x=" + startPoint.x + "\ty=" + startPoint.y
				+ "\n");
		sb.append("\tEndPoint:x=" + endPoint.x + "\ty=" + endPoint.y + "\n");
		return sb.toString();
	}
}
