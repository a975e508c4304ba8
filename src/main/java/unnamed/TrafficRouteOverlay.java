/*
 * Draws one planned driving route on an AMap map as an overlay built on RouteOverlay: start and
 * end markers, pass-by markers, and either a single polyline or traffic-colored segments. Callers
 * set the corner points and zoom level with setRoutePoints, then call toggleVisibleLayer or
 * recycleBitmaps, which call drawRoute. drawRoute builds routeOptions from start, corner points
 * and end, and redraw then replaces the markers and adds the lines. The map, endpoints, markers
 * and selected or unselected polylines come from the RouteOverlay base class, and clearRoute
 * removes them along with this class's pass-by markers.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.TMC;
import com.solrato.oiladd.laolv.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 用于显示驾车路线规划的Overlay(带拥堵图)
 */
public class TrafficRouteOverlay extends RouteOverlay {

    /**
     * Kept alongside the context passed to the base constructor; it is not read elsewhere in this
     * class.
     */
    private Context context2;
    private DrivePath drivePath;//一个驾车路线对象
    private PolylineOptions routeOptions;//聚合的路线参数
    /**
     * Held as a field so a group of same-status segments can keep growing across loop iterations
     * in addTrafficPolylines before it is added to the map.
     */
    private PolylineOptions trafficOptions;//路况分段的路线参数
    private List<LatLng> routePoints;//聚合的路线坐标点
    private List<TMC> tmcs;//路线拥堵路段的分段集合
    private List<Marker> passByMarkers = new ArrayList<Marker>();//路线途经点标记
    private List<LatLonPoint> passByPoints;//路线途经点坐标
    private boolean passByVisible = true;//路线途经点标记是否可见
    /**
     * Corner points set by setRoutePoints and drawn between start and end; cleared and refilled on
     * each call.
     */
    private List<LatLng> passByLatLngs = new ArrayList<>();
    private boolean trafficEnabled = true;//是否开启路况
    /**
     * Width for both the plain and traffic polylines; drawRoute draws nothing while it is 0.
     */
    private float lineWidth = 25;
    private int lastIndex = -1;
    /**
     * Starts at 20, so recycleBitmaps redraws even before setRoutePoints has supplied a level.
     */
    private int zoomLevel = 20;

    /**
     * 通过此构造函数创建驾车线路图层。
     *
     * @param context context
     * @param amap       地图对象
     * @param drivePath  DrivePath对象
     * @param start      起点
     * @param end        终点
     * @param passBys    途径点
     */
    public TrafficRouteOverlay(Context context, AMap amap, DrivePath drivePath,
                               LatLonPoint start, LatLonPoint end, List<LatLonPoint> passBys) {
        // The base class receives the context, while map, startPoint and endPoint are inherited
        // fields filled here.
        super(context);
        this.context2 = context;
        this.map = amap;
        this.drivePath = drivePath;
        startPoint = AmapUtils.toLatLng(start);
        endPoint = AmapUtils.toLatLng(end);
        passByPoints = passBys;
    }

    public void setTrafficEnabled(boolean enabled) {
        trafficEnabled = enabled;
    }

    /**
     * 途经点标记是否可见，对之后绘制的标记生效
     */
    public void setPassByVisible(boolean visible) {
        // Already placed markers keep their visibility; only markers added by later redraws use
        // the new value.
        passByVisible = visible;
    }

    @Override
    public float getLineWidth() {
        return lineWidth;
    }

    /**
     * 按当前缩放级别以未选中状态重新绘制路线
     */
    public void recycleBitmaps() {
        // Only zoom levels 19 and 20 trigger a redraw, and both draw the unselected style; any
        // other level does nothing.
        switch (zoomLevel) {
            case 19:
                drawRoute(false);
                break;
            case 20:
                drawRoute(false);
                break;
        }
    }

    /**
     * 绘制一条线路
     *
     * @param selected 是否选中
     */
    private void drawRoute(boolean selected) {

        // Runs before the null checks, so routeOptions is fresh even when nothing is drawn.
        createRouteOptions(selected);
        try {
            if (map == null) { // 地图那里都没了，当然不用画啦
                return;
            }

            // A zero width or missing path stops the draw after new options were created but
            // before markers or lines are added.
            if (lineWidth == 0 || drivePath == null) {
                return;
            }
            // Both lists are replaced with empty ones here, so redraw called from drawRoute sees
            // no traffic segments and adds the plain polyline.
            routePoints = new ArrayList<>();
            tmcs = new ArrayList<>();
            drivePath.getSteps();

            // Order matters because a polyline joins points in insertion order: start, then corner
            // points, then end.
            routeOptions.add(startPoint);//路线起点
            routeOptions.addAll(passByLatLngs);//路线途经点和拐点
            routeOptions.add(endPoint);//路线终点
            redraw(selected);//重新绘制图层元素
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Only stores data; nothing is drawn until drawRoute runs through toggleVisibleLayer or
     * recycleBitmaps.
     */
    public void setRoutePoints(List<LatLng> points, int zoomLevel) {
        this.zoomLevel = zoomLevel;
        passByLatLngs.clear();
        passByLatLngs.addAll(points);
    }

    /**
     * Start and end markers are removed before being added again, so they are not doubled. Pass-by
     * markers are appended to passByMarkers on each call and removed only by clearRoute. Traffic
     * lines are used only when traffic is enabled and tmcs is non-empty, so tmcs must be set first
     * or this throws.
     */
    public void redraw(boolean selected) {//重新绘制图层元素
        if (startMarker != null) {
            startMarker.remove();
            startMarker = null;
        }
        if (endMarker != null) {
            endMarker.remove();
            endMarker = null;
        }
        addStartEndMarkers();//重新添加起终点图标
        addPassByMarkers();//重新添加途经点标记

        if (trafficEnabled && tmcs.size() > 0) {
            addTrafficPolylines(tmcs);//有拥堵时重新添加带拥堵的路线
        } else {
            addRoutePolyline(selected);//重新添加无拥堵的聚合路线
        }
    }

    /**
     * The color depends on the selected state through the inherited getLineColor, and the width
     * comes from getLineWidth.
     */
    private void createRouteOptions(boolean selected) {
        routeOptions = null;
        routeOptions = new PolylineOptions();
        routeOptions.color(getLineColor(selected)).useGradient(true)
                .width(getLineWidth());
    }

    /**
     * Hands routeOptions and the selected flag to the inherited addSelectablePolyline.
     */
    private void addRoutePolyline(boolean slected) {//添加无拥堵的聚合路线,在地图上显示
        addSelectablePolyline(routeOptions, slected);
    }

    private void addTrafficPolylines(List<TMC> tmcs) {//绘制带路况图层的路线，在地图上显示
        if (map == null) {
            return;
        }
        // Adds a dotted line from the start point to the first segment's first point, merges
        // consecutive segments with the same status into one polyline, and adds a dotted line from
        // the last segment's last point to the end. For statuses 畅通, 畅通, 拥堵 this gives two colored
        // lines: the first two merged in the route_selected color, then one red.
        if (tmcs != null && tmcs.size() > 0) {
            addPolyline(new PolylineOptions()
                    .add(startPoint, AmapUtils.toLatLng(tmcs.get(0).getPolyline().get(0)))
                    .setDottedLine(true));
            String lastStatus = "";
            for (int j = 0; j < tmcs.size(); j++) {
                TMC segmentTrafficStatus = tmcs.get(j);
                List<LatLonPoint> segmentPolyline = segmentTrafficStatus
                        .getPolyline();
                // A segment that continues the current status appends its points from index 1,
                // skipping its first point.
                if (lastStatus.equals(segmentTrafficStatus.getStatus())) {
                    for (int k = 1; k < segmentPolyline.size(); k++) {
                        trafficOptions.add(AmapUtils.toLatLng(segmentPolyline.get(k)));
                    }
                } else {
                    // When the status changes, the finished group is added in the color of its own
                    // status, which lastStatus still holds before it is updated below.
                    if (trafficOptions != null) {
                        addPolyline(trafficOptions.color(getStatusColor(lastStatus)));
                    }
                    trafficOptions = null;
                    trafficOptions = new PolylineOptions().width(getLineWidth());
                    lastStatus = segmentTrafficStatus.getStatus();
                    for (int k = 0; k < segmentPolyline.size(); k++) {
                        trafficOptions.add(AmapUtils.toLatLng(segmentPolyline.get(k)));
                    }
                }
                // On the last segment the open group is flushed and the dotted tail to the end
                // point is added.
                if (j == tmcs.size() - 1 && trafficOptions != null) {
                    addPolyline(trafficOptions.color(getStatusColor(lastStatus)));
                    addPolyline(new PolylineOptions()
                            .add(AmapUtils.toLatLng(segmentPolyline.get(segmentPolyline.size() - 1)),
                                    endPoint)
                            .setDottedLine(true));
                }
            }
        }
    }

    /**
     * Maps status text to a color: 畅通 uses the route_selected resource, 缓行 yellow, 拥堵 red, 严重拥堵 a
     * dark red. Any other text, including the initial empty status, gets the fallback blue.
     */
    private int getStatusColor(String status) {
        if (status.equals("畅通")) {
            return AppUtils.getColor(R.color.route_selected);
        } else if (status.equals("缓行")) {
            return Color.YELLOW;
        } else if (status.equals("拥堵")) {
            return Color.RED;
        } else if (status.equals("严重拥堵")) {
            return Color.parseColor("#990033");
        } else {
            return Color.parseColor("#537edc");
        }
    }

    /**
     * 给路线添加途径点标记
     */
    private void addPassByMarkers() {
        // Null points inside the list are skipped; the markers use the passby icon and the current
        // passByVisible flag.
        if (passByPoints == null || passByPoints.size()<= 0) {
            return;
        }
        for (int i = 0; i < passByPoints.size(); i++) {
            LatLonPoint point = passByPoints.get(i);
            if (point != null) {
                Marker passByMarker = map.addMarker(new MarkerOptions()
                        .position(new LatLng(point.getLatitude(), point.getLongitude()))
                        .icon(BitmapDescriptorFactory
                                .fromResource(R.mipmap.passby))
                        .visible(passByVisible));
                passByMarkers.add(passByMarker);
            }
        }
    }

    /**
     * 去掉图层上的线段和标记。
     */
    @Override
    public void clearRoute() {
        // The base class clears its own lines and markers first, then the pass-by markers are
        // removed from the map and the list is emptied. Any Throwable is printed rather than
        // thrown.
        try {
            super.clearRoute();
            if (passByMarkers != null && passByMarkers.size() > 0) {
                for (int i = 0; i < passByMarkers.size(); i++) {
                    passByMarkers.get(i).remove();
                }
                passByMarkers.clear();
            }
        } catch (Throwable e) {
           e.printStackTrace();
        }
    }

    /**
     * 选择或未选择线路的显示，一条路线分为选中(被选路线图层）显示和未选中路线显示(非选中图层组)，切换以改变两个图层的Visible属性变化，
     * 同时Polyline的属性ZIndex发生变化以上移和下移，切换结果在地图上表现出来
     *
     * @param selected 是否选择路线显示
     */
    public void toggleVisibleLayer(boolean selected) {
        // When a layer already exists it is only shown or hidden, which avoids drawing again. When
        // it is missing, drawRoute creates it through the matching selected state. Selected raises
        // the selected line to z-index 1 and hides the unselected one; unselected shows the
        // unselected line, hides the selected one and lowers it to 0.
        if (selected) {//显示选中路线
            if (selectedPolyline != null) {
                selectedPolyline.setVisible(true);
            } else {
                drawRoute(true);
            }
            if (selectedPolyline != null) {
                selectedPolyline.setZIndex(1);//选中图层上移
            }
            if (unselectedPolyline != null && unselectedPolyline.isVisible()) {
                unselectedPolyline.setVisible(false);
            }
        } else { //为选中路线
            if (unselectedPolyline != null) {
                unselectedPolyline.setVisible(true);
            } else {
                drawRoute(false);
            }
            if (selectedPolyline != null) {
                selectedPolyline.setVisible(false);
            }
            if (selectedPolyline != null) {
                selectedPolyline.setZIndex(0);//选中图层下移
            }
        }
    }
}
