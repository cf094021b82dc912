package com.belderia.sdk.graphics;

import android.content.Context;
import android.graphics.Color;
import android.view.MotionEvent;
import android.widget.Toast;

import com.esri.android.map.GraphicsLayer;
import com.esri.android.map.MapOnTouchListener;
import com.esri.android.map.MapView;
import com.esri.core.geometry.MultiPath;
import com.esri.core.geometry.Point;
import com.esri.core.geometry.Polygon;
import com.esri.core.geometry.Polyline;
import com.esri.core.map.Graphic;
import com.esri.core.symbol.FillSymbol;
import com.esri.core.symbol.SimpleFillSymbol;
import com.esri.core.symbol.SimpleLineSymbol;
import com.esri.core.symbol.SimpleMarkerSymbol;

import java.util.ArrayList;
import java.util.List;

/**
 * 地图操作事件二次封装在地图上提供触屏操做,主要是绘制操作，有地图拖拽和地图缩放操作
 * 
 */
public class PlottingTouchlistener extends MapOnTouchListener {
	private MapView mMapView;// 地图对象
	private Context mcontext;// 实例上下文
	private GraphicsLayer graphicsLayer = null;// 绘制图层
	private FillSymbol fillSymbol;// 面符号属性
	/**
	 * Static, so every instance shares one drawing color. All symbols read this field, and
	 * setSelectColor keeps it equal to selectColor.
	 */
	public static int mselectColor = Color.RED;// 绘图颜色
	private int mselectW = 5;
	// 点线面绘制相关属性
	private List<Graphic> temlist = new ArrayList<Graphic>();// 图元集合临时存储
	private List<Graphic> nextlist = new ArrayList<Graphic>();// 图元集合临时存储

	/**
	 * 构造方法
	 * 
	 * @param context
	 *            上下文
	 * @param view
	 *            地图
	 * @param selectColor
	 *            初始化颜色
	 * @param selectWidth
	 *            初始化笔触
	 * @param mgraphicsLayer
	 *            初始化图层
	 */
	public PlottingTouchlistener(Context context, MapView view,
			int selectColor, int selectWidth, GraphicsLayer mgraphicsLayer) {
		super(context, view);
		mMapView = view;
		mcontext = context;
		graphicsLayer = mgraphicsLayer;
		graphicsLayer.setName("plotting");
		setSelectColor(selectColor);
		setSelectwidth(selectWidth);
	}

	String type = "";
	Point startPoint = null;// 绘制起始点
	int selectColor;
	/**
	 * Width for point markers and for the line shown while dragging. The finished outline uses
	 * mselectW instead; the constructor and setSelectwidth set both.
	 */
	int selectwidth = 7;

	/**
	 * 返回笔触
	 * 
	 * @return 返回笔触
	 */
	public int getSelectwidth() {
		return selectwidth;
	}

	/**
	 * 设置笔触
	 * 
	 * @param selectwidth
	 *            笔触
	 */
	public void setSelectwidth(int selectwidth) {
		mselectW = selectwidth;
		this.selectwidth = selectwidth;
	}

	/**
	 * 返回绘图颜色
	 * 
	 * @return 返回绘图颜色
	 */
	public int getSelectColor() {
		return selectColor;
	}

	/**
	 * 设置绘图颜色
	 * 
	 * @param selectColor
	 *            选择绘图颜色
	 */
	public void setSelectColor(int selectColor) {
		this.selectColor = selectColor;
		mselectColor = selectColor;
	}

	/**
	 * 设置绘图图元类型
	 * 
	 * @param g_type
	 *            图元类型
	 */
	public void setType(String g_type) {
		type = g_type;
	}

	/**
	 * 返回绘图类型
	 * 
	 * @return 绘图类型
	 */
	public String getType() {
		return type;
	}

	/**
	 * 删除全部绘图图层
	 */
	public void delGraphicsLayer() {
		// The layer is cleared only when its show-legend flag is on.
		if (graphicsLayer.isShowLegend()) {// 判断图层是否显示图例
			graphicsLayer.removeAll();
			cur_count = 0;
		}
	}

	/**
	 * Number of graphics hidden by undo, counted from the newest end of the layer. It moves in
	 * steps of two because each finished stroke leaves two graphics; a point leaves one, so a
	 * step stops at either end of the layer.
	 */
	private int cur_count = 0;

	/**
	 * New drawing after undo drops the graphics that undo hid, so cur_count counts from the
	 * newest end again.
	 */
	private void dropUndone() {
		int[] graph = graphicsLayer.getGraphicIDs();
		for (; cur_count > 0; cur_count--) {
			graphicsLayer.removeGraphic(graph[graph.length - cur_count]);
		}
	}

	/**
	 * 前一步操作图元列表至GraphicsLayer
	 */
	public void preGraphicsLayer() {
		// Undo hides the two newest still-visible graphics. With 6 ids and cur_count 0 it hides
		// ids[5] and ids[4], leaving cur_count at 2. Nothing happens unless the show-legend flag
		// is on.
		if (graphicsLayer.isShowLegend()) {// 判断图层是否显示图例
			int[] graph = graphicsLayer.getGraphicIDs();
			if (graph != null) {
				if (cur_count < graph.length) {
					Graphic mgraph = graphicsLayer.getGraphic(graph[graph.length
							- 1 - cur_count]);
					graphicsLayer.setGraphicVisible(mgraph.getUid(), false);// 设置指定图层不可见
					cur_count += 1;
					if (cur_count < graph.length) {
						mgraph = graphicsLayer
								.getGraphic(graph[graph.length - 1 - cur_count]);
						graphicsLayer.setGraphicVisible(mgraph.getUid(), false);// 设置指定图层不可见
						cur_count += 1;
					}
				} else {
					Toast.makeText(mMapView.getContext(), "\u00fb\ufffd\u0431\ufffd\ufffd\u0273\ufffd\ufffd\ufffd!",
							Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(mMapView.getContext(), "\u00fb\ufffd\u0431\ufffd\ufffd\u0273\ufffd\ufffd\ufffd!",
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * 下一步操作图元列表至GraphicsLayer
	 */
	public void nextGraphicsLayer() {
		if (graphicsLayer.isShowLegend()) {// 判断图层是否显示图例
			int[] graph = graphicsLayer.getGraphicIDs();
			if (graph != null) {
				// Redo shows graphics again in the opposite order. With 6 ids and cur_count 2 it
				// shows ids[4], then ids[5], ending at 0.
				if (cur_count > 0) {
					Graphic mgraph = graphicsLayer.getGraphic(graph[graph.length
							- cur_count]);
					graphicsLayer.setGraphicVisible(mgraph.getUid(), true);// 设置指定图层可见
					cur_count -= 1;
					if (cur_count > 0) {
						mgraph = graphicsLayer.getGraphic(graph[graph.length
								- cur_count]);
						graphicsLayer.setGraphicVisible(mgraph.getUid(), true);// 设置指定图层可见
						cur_count -= 1;
					}
				} else {
					Toast.makeText(mMapView.getContext(), "\ufffd\u047e\ufffd\ufffd\ufffd\ufffd\u04bb\ufffd\u0171\ufffd\ufffd\ufffd\ufffd\u037c!",
							Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(mMapView.getContext(), "\ufffd\u047e\ufffd\ufffd\ufffd\ufffd\u04bb\ufffd\u0171\ufffd\ufffd\ufffd\ufffd\u037c!",
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	/***
	 * 重写地图的单击事件
	 */
	public boolean onSingleTap(MotionEvent e) {
		// Type matching ignores case. For any other type the tap returns false, so the map handles
		// it.
		if (type.length() > 1 && type.equalsIgnoreCase("POINT")) {
			Point mapPt = mMapView.toMapPoint(new Point(e.getX(), e.getY()));
			dropUndone();
			Graphic graphic = new Graphic(mapPt, new SimpleMarkerSymbol(
					mselectColor, selectwidth, SimpleMarkerSymbol.STYLE.CIRCLE));
			graphicsLayer.addGraphic(graphic);// 将图元添加到图层中
			return true;
		} else {
			return false;
		}
	}

	MultiPath poly;// 绘图对象
	private int graphicID;

	/**
	 * 触摸地图执行的事件
	 */
	public boolean onDragPointerMove(MotionEvent from, MotionEvent to) {
		if (type.length() > 1
				&& (type.equalsIgnoreCase("POLYLINE") || type
						.equalsIgnoreCase("POLYGON"))) {
			Point mapPt = mMapView.toMapPoint(to.getX(), to.getY());
			// A null startPoint marks a new stroke. The first move builds the geometry from the
			// drag's starting event and adds a placeholder graphic; that id then receives the
			// growing path.
			if (startPoint == null) {
				poly = type.equalsIgnoreCase("POLYLINE") ? new Polyline()
						: new Polygon();// 获取（空）线或面对象
				startPoint = mMapView.toMapPoint(from.getX(), from.getY());// 获取地图画点坐标对象
				poly.startPath((float) startPoint.getX(),
						(float) startPoint.getY());// 调用path方法
				Graphic graphic = new Graphic(startPoint, new SimpleLineSymbol(
						mselectColor, selectwidth));// 创建几何图形
				dropUndone();
				graphicID = graphicsLayer.addGraphic(graphic);// 把图元加入图层
			}
			// Each move event appends one vertex, so vertex density follows the touch event rate.
			poly.lineTo((float) mapPt.getX(), (float) mapPt.getY());
			graphicsLayer.updateGraphic(graphicID, poly);// 更新图元
			// Consuming the drag keeps the map from panning while drawing.
			return true;// 只能执行绘制事件
		} else {
			return super.onDragPointerMove(from, to);
		}// 能执行地图缩放事件
	}

	/**
	 * 触摸结束，手指离开
	 */
	public boolean onDragPointerUp(MotionEvent from, MotionEvent to) {
		if (type.length() > 1
				&& (type.equalsIgnoreCase("POLYLINE") || type
						.equalsIgnoreCase("POLYGON"))) {
			// A polygon is closed back to its start point, and its live line gives way to the
			// fill; earlier shapes stay.
			if (type.equalsIgnoreCase("POLYGON")) {
				poly.lineTo((float) startPoint.getX(),
						(float) startPoint.getY());
				graphicsLayer.removeGraphic(graphicID);
				graphicsLayer.addGraphic(new Graphic(poly,
						new SimpleFillSymbol(mselectColor)));
			}
			// g goes only into temlist. The layer receives a separate Graphic with the same
			// geometry and symbol.
			Graphic g = new Graphic(poly, new SimpleLineSymbol(mselectColor,
					mselectW));
			graphicsLayer.addGraphic(new Graphic(poly, new SimpleLineSymbol(
					mselectColor, mselectW)));
			temlist.add(g);
			// Clearing startPoint makes the next drag begin a new shape.
			startPoint = null;
			return true;
		} else {
			return super.onDragPointerUp(from, to);
		}
	}
}
