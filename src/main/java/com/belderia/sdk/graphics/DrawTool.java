/*
 * Lets a user draw points, lines, rectangles, circles and polygons on a map by swapping the map's
 * touch listener for an inner one while a tool is active. activate creates an empty geometry, adds
 * it to the temporary layer and keeps its graphic ID. The inner listener's press, drag, tap and
 * double-tap callbacks then grow that geometry and refresh the graphic by that ID. A finished
 * shape is passed to observers as a DrawEvent, and the tool then resets itself for the next shape
 * of the same type. Tap-drawn points, lines and polygons also post WKT text, length or area to the
 * Handler as they grow.
 */
package com.belderia.sdk.graphics;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.esri.android.map.GraphicsLayer;
import com.esri.android.map.MapOnTouchListener;
import com.esri.android.map.MapView;
import com.esri.core.geometry.Envelope;
import com.esri.core.geometry.GeometryEngine;
import com.esri.core.geometry.LinearUnit;
import com.esri.core.geometry.Point;
import com.esri.core.geometry.Polygon;
import com.esri.core.geometry.Polyline;
import com.esri.core.map.Graphic;
import com.esri.core.symbol.FillSymbol;
import com.esri.core.symbol.LineSymbol;
import com.esri.core.symbol.MarkerSymbol;
import com.esri.core.symbol.SimpleFillSymbol;
import com.esri.core.symbol.SimpleLineSymbol;
import com.esri.core.symbol.SimpleMarkerSymbol;

import java.util.ArrayList;

/**
 * 绘图工具类
 */
public class DrawTool extends Subject {

    //绘制工具常量
    public static final int POINT = 1;
    /**
     * Values for drawType: POLYLINE and POLYGON are built by taps, ENVELOPE, CIRCLE and the
     * freehand codes by dragging, and POINT by a single press.
     */
    public static final int ENVELOPE = 2;
    public static final int POLYLINE = 3;
    public static final int POLYGON = 4;
    public static final int CIRCLE = 5;
    public static final int ELLIPSE = 6;
    public static final int FREEHAND_POLYGON = 7;
    public static final int FREEHAND_POLYLINE = 8;
    //存放图标点
    public ArrayList<Point> GpsPoints = new ArrayList<>();
    //地图息息相关的对象
    private MapView mapView;
    /**
     * Holds the shape being drawn plus the vertex markers; deactivate calls removeAll on it, so
     * any other graphic placed here is cleared on every reset, including after each finished
     * shape.
     */
    private GraphicsLayer tempLayer;
    private Context mContext;
    /**
     * Checked by every callback of the inner listener before it draws anything.
     */
    private boolean active;

    /**
     * Plain map listener put back by deactivate, which restores normal map gestures.
     */
    private MapOnTouchListener defaultListener;
    private DrawTouchListener drawListener;

    /**
     * ID the layer returned for drawGraphic; drag and tap callbacks pass it to updateGraphic to
     * redraw the growing geometry in place.
     */
    private int graphicID;

    //绘图工具
    private SimpleMarkerSymbol markerSymbol;
    private FillSymbol fillSymbol;
    private LineSymbol lineSymbol;
    /**
     * One of the shape constants, or -1 after deactivate, which makes every callback fall through
     * to the base listener.
     */
    private int drawType;
    private Graphic drawGraphic;
    /**
     * For ENVELOPE and CIRCLE, the press location that anchors the drag; for POLYLINE and POLYGON,
     * non-null means the first vertex is placed, so later taps extend the path.
     */
    private Point startPoint;

    /**
     * 0 after the first vertex; a polyline sets it to 1 from its second vertex, which gates the
     * length message, and a polygon increments it for each extra vertex.
     */
    private int drawline = 0;

    private Point point;
    private Envelope envelope;
    private Polyline polyline;
    private Polygon polygon;

    /**
     * Receives the result messages: what 21 for a point, 22 for a line and 23 for a polygon, each
     * carrying a Bundle.
     */
    Handler mhandler;

    /**
     * Both listeners are built from the map view's own context; the default symbols are a white
     * circle marker with a blue outline, a black line of width 2 and a black fill at alpha 90.
     */
    public DrawTool(Context context, MapView view, GraphicsLayer layer, Handler handler) {
        super();
        mapView = view;
        mContext = context;
        mhandler = handler;
        tempLayer = layer;

        drawListener = new DrawTouchListener(mapView.getContext(), mapView);
        defaultListener = new MapOnTouchListener(mapView.getContext(), mapView);

        markerSymbol = new SimpleMarkerSymbol(Color.WHITE, 13, SimpleMarkerSymbol.STYLE.CIRCLE);
        markerSymbol.setOutline(new SimpleLineSymbol(Color.BLUE, 2));
        lineSymbol = new SimpleLineSymbol(Color.BLACK, 2);
        fillSymbol = new SimpleFillSymbol(Color.BLACK);
        fillSymbol.setAlpha(90);
    }

    /**
     * 启动绘图工具
     * @param drawType  绘图工具类型
     */
    public void activate(int drawType){
        // Returns quietly when no map view was given, leaving the tool inactive.
        if (mapView == null){ return; }

        //激活之前，先关闭所有绘制工具
        deactivate();
        //修改地图触摸事件监听，实现绘制功能
        mapView.setOnTouchListener(drawListener);
        //修改绘制工具标志位为激活
        this.drawType = drawType;
        active = true;

        // CIRCLE shares the polygon geometry because the circle is stored as a 50-vertex polygon;
        // area shapes use the fill symbol and lines use the line symbol.
        switch (this.drawType) {
            case POINT:
                point = new Point();
                drawGraphic = new Graphic(point,markerSymbol);
                break;
            case POLYLINE:
            case FREEHAND_POLYLINE:
                polyline = new Polyline();
                drawGraphic = new Graphic(polyline,lineSymbol);
                break;
            case POLYGON:
            case CIRCLE:
            case FREEHAND_POLYGON:
                polygon = new Polygon();
                drawGraphic = new Graphic(polygon,fillSymbol);
                break;
            case ENVELOPE:
                envelope = new Envelope();
                drawGraphic = new Graphic(envelope,fillSymbol);
                break;
            default:
                break;
        }

        // activate must run before any drawing callback, because the geometry fields it creates
        // here are what those callbacks extend.
        graphicID = tempLayer.addGraphic(drawGraphic);
    }

    /**
     * 关闭绘制工具
     */
    public void deactivate(){
        // Runs at the start of every activate and in each reset after a finished shape, so the
        // markers and the previous geometry vanish each time.
        mapView.setOnTouchListener(defaultListener);
        mapView.getCallout().hide();
        tempLayer.removeAll();

        active = false;
        // -1 matches none of the shape constants, so the inner listener ignores input even while
        // it is still attached.
        drawType = -1;
        point = null;
        envelope = null;
        polygon = null;
        polyline = null;
        drawGraphic = null;
        startPoint = null;
    }

    public MarkerSymbol getMarkerSymbol() {
        return markerSymbol;
    }
    /**
     * Symbols are read only when activate or a tap creates a Graphic, so a new symbol shows from
     * the next activation or marker onward.
     */
    public void setMarkerSymbol(SimpleMarkerSymbol markerSymbol) {
        this.markerSymbol = markerSymbol;
    }
    public LineSymbol getLineSymbol() {
        return lineSymbol;
    }
    public void setLineSymbol(LineSymbol lineSymbol) {
        this.lineSymbol = lineSymbol;
    }
    public FillSymbol getFillSymbol() {
        return fillSymbol;
    }
    public void setFillSymbol(FillSymbol fillSymbol) {
        this.fillSymbol = fillSymbol;
    }

    /**
     * 触发绘图结束事件，通知观察者数据变化
     */
    private void sendDrawEndEvent(){
        // Observers are notified before the reset, while drawGraphic still refers to the finished
        // shape.
        DrawEvent e = new DrawEvent(this,1,drawGraphic);
        //通知观察者改变
        notifyEvent(e);
        //为了继续下次绘图，重置绘图工具
        int type = drawType;
        // drawType is copied first because deactivate sets it to -1; activate then clears the
        // layer and adds a new empty geometry of the same type.
        deactivate();
        activate(type);
    }

    /***
     * 绘制工具触屏事件监听器
     */
    class DrawTouchListener extends MapOnTouchListener {
        /**
         * Last vertex a tap after the first added to a polyline; it is sent as mPoint in the
         * length message.
         */
        Point mPoint = null;

        //构造方法
        public DrawTouchListener(Context context, MapView view) {
            super(context, view);
        }

        /**
         * 绘制工具的点击事件
         */
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            // Only the press is handled here; the event is always passed on afterwards so the base
            // listener can still recognise drags, taps and double taps.
            if (active && (drawType == POINT || drawType == ENVELOPE || drawType == CIRCLE || drawType == FREEHAND_POLYLINE || drawType == FREEHAND_POLYGON)) {
                if (event.getAction() == MotionEvent.ACTION_DOWN){
                    Point point = mapView.toMapPoint(event.getX(), event.getY());
                    switch (drawType) {
                        case POINT:
                            // A POINT ends at the press: GpsPoints then holds the tool's point
                            // object, and the reset that follows replaces that field with a new
                            // Point, so the list keeps the finished one.
                            GpsPoints.clear();
                            DrawTool.this.point.setXY(point.getX(), point.getY());
                            GpsPoints.add(DrawTool.this.point);
                            sendDrawEndEvent();
                            break;
                        case FREEHAND_POLYLINE:
                            //滑点
                            polyline.startPath(point);
                            break;
                        case FREEHAND_POLYGON:
                            //滑点
                            polygon.startPath(point);
                            break;
                        case ENVELOPE:
                            //滑点
                            startPoint = point;
                            // Starts as a zero-size envelope at the press point and is grown by
                            // the drag callbacks.
                            DrawTool.this.envelope.setCoords(point.getX(), point.getY(), point.getX(), point.getY());
                            break;
                        case CIRCLE:
                            // Only the centre is stored here; the radius comes from the drag.
                            startPoint = point;
                            break;
                        default:
                            break;
                    }
                }
            }
            return super.onTouch(view, event);
        }

        /**
         * 拖动动作
         */
        @Override
        public boolean onDragPointerMove(MotionEvent from, MotionEvent to) {
            // Returning true for these shapes consumes the drag so the map does not pan while
            // drawing.
            if (active && (drawType == ENVELOPE || drawType == FREEHAND_POLYGON || drawType == FREEHAND_POLYLINE||drawType == CIRCLE)) {
                final Point point = mapView.toMapPoint(to.getX(), to.getY());
                switch (drawType) {
                    case FREEHAND_POLYLINE:
                        polyline.lineTo(point);
                        tempLayer.updateGraphic(graphicID, polyline);
                        break;
                    case FREEHAND_POLYGON:
                        polygon.lineTo(point);
                        tempLayer.updateGraphic(graphicID, polygon);
                        break;
                    case ENVELOPE:
                        // Orders the press corner and the current corner into min and max: press
                        // (10, 5) with the finger at (4, 8) gives xmin 4, ymin 5, xmax 10, ymax 8,
                        // so dragging in any direction yields a valid envelope.
                        envelope.setXMin(startPoint.getX() > point.getX() ?
                                point.getX() :
                                startPoint.getX());
                        envelope.setYMin(startPoint.getY() > point.getY() ?
                                point.getY() :
                                startPoint.getY());
                        envelope.setXMax(startPoint.getX() <point.getX() ?
                                point.getX() :
                                startPoint.getX());
                        envelope.setYMax(startPoint.getY() < point.getY() ?
                                point.getY() :
                                startPoint.getY());
                        // A copy goes to the layer while the field stays the envelope that keeps
                        // growing.
                        tempLayer.updateGraphic(graphicID, envelope.copy());
                        break;
                    case CIRCLE:
                        // The radius is the straight-line distance in map units from the centre to
                        // the finger: centre (0, 0) and finger (3, 4) give 5.
                        double r = Math.sqrt(Math.pow((startPoint.getX() - point.getX()),2)+Math.pow(startPoint.getY()-point.getY(),2));
                        // Rebuilds the polygon field in place on each move, replacing its previous
                        // vertices.
                        getCircle(startPoint,r,polygon);
                        tempLayer.updateGraphic(graphicID, polygon);
                        break;
                    default:
                        break;
                }
                return true;
            }
            return super.onDragPointerMove(from, to);
        }

        /**
         * 抬起动作
         */
        @Override
        public boolean onDragPointerUp(MotionEvent from, MotionEvent to) {
            // Adds the release position as the last vertex or corner and then ends the shape; the
            // layer graphic is not updated here because the reset right after clears the layer.
            if (active && (drawType == ENVELOPE || drawType == FREEHAND_POLYGON || drawType == FREEHAND_POLYLINE||drawType == CIRCLE)) {
                Point point = mapView.toMapPoint(to.getX(), to.getY());
                switch (drawType){
                    case FREEHAND_POLYLINE:
                        polyline.lineTo(point);
                        break;
                    case FREEHAND_POLYGON:
                        polygon.lineTo(point);
                        break;
                    case ENVELOPE:
                        envelope.setXMin(startPoint.getX() > point.getX() ?
                                point.getX() :
                                startPoint.getX());
                        envelope.setYMin(startPoint.getY() > point.getY() ?
                                point.getY() :
                                startPoint.getY());
                        envelope.setXMax(startPoint.getX() < point.getX() ?
                                point.getX() :
                                startPoint.getX());
                        envelope.setYMax(startPoint.getY() < point.getY() ?
                                point.getY() :
                                startPoint.getY());
                        break;
                    case CIRCLE:
                        double r = Math.sqrt(Math.pow((startPoint.getX() - point.getX()),2)+Math.pow(startPoint.getY()-point.getY(),2));
                        getCircle(startPoint,r,polygon);
                        break;
                    default:
                        break;
                }
                sendDrawEndEvent();
                startPoint = null;
                return true;
            }
            return super.onDragPointerUp(from, to);
        }

        /**
         * 点击动作，用于画点、线、面
         */
        @Override
        public boolean onSingleTap(MotionEvent point) {
            Point mapPoint = mapView.toMapPoint(point.getX(), point.getY());
            String geometry = null;
            // Tap-drawn lines and polygons add one vertex per tap and consume the tap; onDoubleTap
            // finishes the shape.
            if (active && (drawType == POLYGON || drawType == POLYLINE)) {
                switch (drawType){
                    case POLYLINE:
                        if (startPoint == null) {
                            // The first tap resets GpsPoints, so it holds only the vertices of the
                            // current line.
                            GpsPoints.clear();
                            //第一个点设为起点
                            startPoint = mapPoint;
                            DrawTool.this.polyline.startPath(mapPoint);
                            drawline = 0;
                            // Each vertex gets its own marker graphic, which is cleared only by
                            // the layer-wide removeAll in deactivate.
                            Graphic g = new Graphic(mapPoint, markerSymbol);
                            tempLayer.addGraphic(g);
                        } else {
                            //将添加的点设为后续节点
                            polyline.lineTo(mapPoint);
                            mPoint = mapPoint;
                            drawline = 1;
                            Graphic g = new Graphic(mapPoint, markerSymbol);
                            tempLayer.addGraphic(g);
                        }
                        Log.i("a", drawGraphic.getUid() + "");
                        tempLayer.updateGraphic(graphicID, polyline);
                        GpsPoints.add(mapPoint);
                        // From the second vertex on, each tap posts the whole line so far.
                        if (drawline==1) {
                            //获取当前所有点集合的线字符串
                            if (GpsPoints.size()>0) {
                                // Builds WKT coordinates as "x y" pairs joined by commas: vertices
                                // (1, 2) and (3, 4) give LINESTRING(1.0 2.0,3.0 4.0).
                                for (int i = 0; i < GpsPoints.size(); i++) {
                                    Point pg = GpsPoints.get(i);
                                    if (i == 0)
                                        geometry = String.valueOf(pg.getX()) + " " + String.valueOf(pg.getY());
                                    else
                                        geometry += "," + String.valueOf(pg.getX()) + " " + String.valueOf(pg.getY());
                                }
                                geometry = "LINESTRING(" + geometry + ")";

                            }

                            //发送消息给主线程，让主线程去处理结果
                            double length = GeometryEngine.geodesicLength(polyline,mapView.getSpatialReference(), (LinearUnit) LinearUnit.create(9001));
                            // Message 22 carries the geodesic length computed just above, in
                            // linear unit 9001 against the map's spatial reference, together with
                            // the WKT and the latest vertex.
                            Message msg = new Message();
                            msg.what = 22;
                            Bundle bundle = new Bundle();
                            bundle.putDouble("Length2D", length);
                            bundle.putString("Geometry", geometry);
                            bundle.putSerializable("mPoint", mPoint);
                            msg.setData(bundle);
                            mhandler.sendMessage(msg);
                        }
                        break;
                    case POLYGON:
                        if (startPoint == null) {
                            //第一个点设为起点
                            GpsPoints.clear();
                            startPoint = mapPoint;
                            DrawTool.this.polygon.startPath(mapPoint);
                            drawline = 0;
                            Graphic g = new Graphic(mapPoint, markerSymbol);
                            tempLayer.addGraphic(g);
                        } else {
                            //将添加的点设为后续节点
                            polygon.lineTo(mapPoint);
                            mPoint = mapPoint;
                            drawline++;
                            Graphic g = new Graphic(mapPoint, markerSymbol);
                            tempLayer.addGraphic(g);
                        }
                        tempLayer.updateGraphic(graphicID, polygon);
                        GpsPoints.add(mapPoint);
                        // Posts only once the ring encloses some area, which needs at least three
                        // vertices not on one line; two vertices or collinear ones give zero area
                        // and send nothing.
                        if(Math.abs(polygon.calculateArea2D())>0)
                        {
                            //获取当前所有点集合的面字符串
                            if (GpsPoints.size()>0) {
                                for (int i = 0; i < GpsPoints.size(); i++) {
                                    Point pg = GpsPoints.get(i);
                                    if (i == 0)
                                        geometry = String.valueOf(pg.getX()) + " " + String.valueOf(pg.getY());
                                    else
                                        geometry += "," + String.valueOf(pg.getX()) + " " + String.valueOf(pg.getY());
                                }
                                geometry = "POLYGON((" + geometry + "))";
                            }
                            Message msg = new Message();
                            msg.what = 23;
                            Bundle bundle = new Bundle();
                            // Area2D is the planar area from calculateArea2D in map units squared,
                            // not geodesic like the line length; the test above compares its
                            // magnitude only.
                            bundle.putDouble("Area2D", polygon.calculateArea2D());
                            bundle.putString("Geometry", geometry);
                            // Here mPoint is the vertex just tapped.
                            bundle.putSerializable("mPoint", mapPoint);
                            msg.setData(bundle);
                            mhandler.sendMessage(msg);
                        }
                        break;
                    default:
                        break;
                }
                return true;
            }else if (active && drawType == POINT)
            {
            	 // By the time of this tap, the press handled in onTouch has already ended the
            	 // shape and reset the layer, so the marker lands on the fresh layer; the WKT is
            	 // built only when GpsPoints is non-empty, otherwise Geometry is sent as null.
            	 Graphic gp = new Graphic(mapPoint, markerSymbol);
            	 tempLayer.addGraphic(gp);
                if (GpsPoints.size()>0) {
                    geometry = String.valueOf(mapPoint.getX()) + " " + String.valueOf(mapPoint.getY());
                    geometry = "POINT("  + geometry + ")";
				}
                Message msg = new Message();
                msg.what = 21;
                Bundle bundle = new Bundle();
                bundle.putString("Geometry", geometry);
                msg.setData(bundle);
                mhandler.sendMessage(msg);
            }
            // Returns false here, so taps in POINT mode and in any other mode are not consumed;
            // only tap-drawn lines and polygons return true above.
            return false;
        }

        /**
         * 添加节点，完成绘图
         */
        @Override
        public boolean onDoubleTap(MotionEvent point) {
            // Adds the last vertex and ends the drawing: observers receive the shape, and the
            // reset gives the next tap a new polyline or polygon. Before a first vertex the map
            // handles the double tap.
            if (active && startPoint != null && (drawType == POLYGON || drawType == POLYLINE)) {
                Point mapPoint = mapView.toMapPoint(point.getX(), point.getY());
                switch (drawType){
                    case POLYLINE:
                        // The double-tapped vertex is added to the geometry but not to GpsPoints
                        // or the markers, and no length or area message is posted for it.
                        polyline.lineTo(mapPoint);
                        break;
                    case POLYGON:
                        polygon.lineTo(mapPoint);
                        break;
                    default:
                        break;
                }
                sendDrawEndEvent();
                startPoint = null;
                return true;
            }
            return super.onDoubleTap(point);
        }

        /**
         * 根据点坐标求面
         * @param pnt 起点
         * @param radius 半径
         * @param out 输出面
         */
        private void getCircle(Point pnt, double radius, Polygon out) {
            // Empties the target first so each drag replaces the previous circle instead of adding
            // another ring; the ring is left open, and the polygon closes it from the last vertex
            // back to the first.
            out.setEmpty();
            Point[] points = getPoints(pnt, radius);
            out.startPath(points[0]);
            for (int i = 1; i < points.length; i++) {
                out.lineTo(points[i]);
            }
        }

        /**
         * 根据起点和半径求多边形的顶点坐标
         * @param pnt 起点
         * @param radius 半径
         * @return 输出点数组
         */
        private Point[] getPoints(Point pnt, double radius) {
            // 50 vertices, one every 2π/50 radians (7.2 degrees); sine feeds x and cosine feeds y,
            // so i = 0 lies directly above the centre at (x, y + r), the points run clockwise and
            // i = 25 lies directly below.
            int numPoints = 50;
            Point[] points = new Point[numPoints];
            double angle;
            double dx;
            double dy;

            // The counter is a double so the angle division is done in floating point; it is cast
            // back to int for the array index.
            for (double i = 0; i < numPoints; i++) {
                angle = (2 * Math.PI * i / numPoints);
                dx = Math.sin(angle);
                dy = Math.cos(angle);
                points[(int) i] = new Point(pnt.getX() + radius * dx, pnt.getY() + radius * dy);
            }
            return points;
        }
    }
}
