/*
 * Plain getter/setter bean: every field starts null, setters store whatever they get, and nothing
 * here parses, trims or checks the strings, so callers must convert and validate them.
 */
package com.belderia.sdk.map;

/**
 * 缓存图层参数，数值均以字符串保存
 */
public class LayerParam {
	private String layerName;// 图层名，即缓存目录名
	private String spatialReference;// 空间参考wkid
	/**
	 * The bounds are kept as text; nothing keeps xmin below xmax or ymin below ymax.
	 */
	private String xmin;
	private String ymin;
	private String xmax;
	private String ymax;
	private String originx;// 切片原点
	/**
	 * Y of the same origin as originx, kept as text like the rest.
	 */
	private String originy;

	public String getLayerName() {
		return layerName;
	}

	public void setLayerName(String layerName) {
		this.layerName = layerName;
	}

	public String getSpatialReference() {
		return spatialReference;
	}

	public void setSpatialReference(String spatialReference) {
		this.spatialReference = spatialReference;
	}

	public String getXmin() {
		return xmin;
	}

	public void setXmin(String xmin) {
		this.xmin = xmin;
	}

	public String getYmin() {
		return ymin;
	}

	public void setYmin(String ymin) {
		this.ymin = ymin;
	}

	public String getXmax() {
		return xmax;
	}

	public void setXmax(String xmax) {
		this.xmax = xmax;
	}

	public String getYmax() {
		return ymax;
	}

	public void setYmax(String ymax) {
		this.ymax = ymax;
	}

	public String getOriginx() {
		return originx;
	}

	public void setOriginx(String originx) {
		this.originx = originx;
	}

	public String getOriginy() {
		return originy;
	}

	public void setOriginy(String originy) {
		this.originy = originy;
	}
}
