package com.belderia.sdk.map;

/**
 * 此枚举用于定义切图服务加载进来的Map坐标系
 * 
 */
public enum MapServiceSpatialType {
	/**
	 * WKID_WGS84 selects the scale_m and res_m tables in MapServiceLayer; the other value selects
	 * scale and res.
	 */
	WKID_WGS84, WKID_WGS84_WEB_MERCATOR
}
