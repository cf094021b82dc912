package com.belderia.sdk.map;

/**
 * 此枚举用于定义切图服务加载进来的Map坐标系
 * 
 */
public enum MapServiceSpatialType {
	/**
	 * WKID_WGS84 selects the degree tables scale and res in MapServiceLayer; the other value
	 * selects the metre tables scale_m and res_m.
	 */
	WKID_WGS84, WKID_WGS84_WEB_MERCATOR
}
