/*
 * Draws one truck route from an AMap route-search path, with start, end and pass-by markers, as
 * one plain line or as traffic-colored segments. addToMap flattens each step's polyline into
 * polylineOptions and routePoints and gathers the steps' TMC entries in order; with traffic on and
 * any TMC present, drawTrafficSegments cuts routePoints into pieces whose lengths follow the TMC
 * distances, otherwise one selectable line is drawn. selectRoute switches between the stored
 * selected and unselected lines, drawing one through redrawRoute when none is stored.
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
import com.amap.api.services.route.TMC;
import com.amap.api.services.route.TruckPath;
import com.amap.api.services.route.TruckStep;
import com.solrato.oiladd.laolv.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 路线规划绘制类
 */
public class TruckRouteOverlay extends RouteOverlay {
    private TruckPath truckPath;
    private List<LatLng> routePoints;
    private List<TMC> tmcList;
    private PolylineOptions polylineOptions;
    private List<LatLonPoint> passByPoints;
    private List<Marker> passByMarkers = new ArrayList<>();
    private boolean passByVisible = true;
    /**
     * Read when drawing, so it must be set before addToMap to take effect.
     */
    private boolean trafficEnabled = true;
    /**
     * Width 25 is returned by getLineWidth for the plain line and used directly for traffic
     * segments; a value of 0 stops addToMap and redrawRoute from drawing.
     */
    private float lineWidth = 25;
    private int routeColor = -1;
    private Context context3;

    /**
     * startPoint and endPoint are converted once here; passByPoints is kept as given and read each
     * time markers are added.
     */
    public TruckRouteOverlay(Context context, AMap amap, TruckPath path, LatLonPoint startPoint, LatLonPoint endPoint, List<LatLonPoint> passByPoints) {
        super(context);
        this.context3 = context;
        this.map = amap;
        this.truckPath = path;
        this.startPoint = LatLonConverter.toLatLng(startPoint);
        this.endPoint = LatLonConverter.toLatLng(endPoint);
        this.passByPoints = passByPoints;
    }

    public void setTrafficEnabled(boolean enabled) {
        this.trafficEnabled = enabled;
    }

    /**
     * 途经点标记是否可见，对之后绘制的标记生效
     */
    public void setPassByVisible(boolean visible) {
        this.passByVisible = visible;
    }

    @Override
    public float getLineWidth() {
        return lineWidth;
    }

    /**
     * 绘制路线
     */
    public void addToMap() {
        // Options start in the unselected color; the loop below adds every route point to them.
        resetPolylineOptions(false);
        try {
            if(map == null) {
                return;
            }
            if(lineWidth == 0 || truckPath == null) {
                return;
            }
            routePoints = new ArrayList<>();
            tmcList = new ArrayList<>();
            List<TruckStep> list = truckPath.getSteps();
            // Points are added in step order, so both lists trace the route from first step to
            // last; routePoints gets the same points for traffic cutting.
            for (TruckStep step : list) {
                List<LatLonPoint> points = step.getPolyline();
                List<TMC> paths = step.getTMCs();
                tmcList.addAll(paths);
                for (LatLonPoint point : points) {
                    polylineOptions.add(toLatLng(point));
                    routePoints.add(toLatLng(point));
                }
            }
            // Old end markers are removed and nulled first because addStartEndMarkers overwrites
            // the fields; pass-by markers are added again on each call.
            if (startMarker != null) {
                startMarker.remove();
                startMarker = null;
            }
            if (endMarker != null) {
                endMarker.remove();
                endMarker = null;
            }
            addStartEndMarkers();
            addPassByMarkers();
            // Traffic segments replace the plain line only when enabled and the steps carried at
            // least one TMC; a path whose steps have no TMCs gets the single line.
            if (trafficEnabled && tmcList.size() > 0) {
                drawTrafficSegments(tmcList);
            } else {
                addRoutePolyline(false);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    private void resetPolylineOptions(boolean selected) {
        polylineOptions = null;
        polylineOptions = new PolylineOptions();
        // getLineWidth here is the overridden one, so the plain line is 25 wide rather than the
        // base 18.
        polylineOptions.color(getLineColor(selected)).width(getLineWidth());
    }

    /**
     * 重绘当前的路线。
     *
     * @param selected 是否为选中的路线
     * */
    private void redrawRoute(boolean selected) {
        // Same drawing steps as addToMap, but colored for the given state and passed to
        // addRoutePolyline with it.
        resetPolylineOptions(selected);
        try {
            if(map == null) {
                return;
            }
            if(lineWidth == 0 || truckPath == null) {
                return;
            }
            // A traffic route that already has lines on the map is left as it is; only a plain
            // route is drawn again in the new color.
            if (trafficEnabled && tmcList != null && tmcList.size() > 0 && polylines.size() > 0) {
                return;
            }
            routePoints = new ArrayList<>();
            tmcList = new ArrayList<>();
            List<TruckStep> list = truckPath.getSteps();
            for (TruckStep step : list) {
                List<LatLonPoint> points = step.getPolyline();
                List<TMC> paths = step.getTMCs();
                tmcList.addAll(paths);
                for (LatLonPoint point : points) {
                    polylineOptions.add(toLatLng(point));
                    routePoints.add(toLatLng(point));
                }
            }
            if (startMarker != null) {
                startMarker.remove();
                startMarker = null;
            }
            if (endMarker != null) {
                endMarker.remove();
                endMarker = null;
            }
            addStartEndMarkers();
            addPassByMarkers();
            if (trafficEnabled && tmcList.size() > 0) {
                drawTrafficSegments(tmcList);
            } else {
                addRoutePolyline(selected);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * 绘制单色的线路
     *
     * @param selected 是否为选中的路线
     * */
    private void addRoutePolyline(boolean selected) {
        // Puts the line into the selected or unselected slot so selectRoute can show or hide it
        // later.
        addSelectablePolyline(polylineOptions, selected);
    }

    /**
     * 路况特殊线路绘制
     *
     * @param tmcs
     */
    private void drawTrafficSegments(List<TMC> tmcs) {
        if(map == null) {
            return;
        }
        // traffic collects the points of the segment being built; start is the point measured
        // from, which may be a cut point between two route points.
        List<LatLng> traffic = new ArrayList<LatLng>();
        if(routePoints != null && routePoints.size() > 0) {
            if(tmcs != null && tmcs.size() > 0) {
                TMC tpm = null;
                LatLng start = routePoints.get(0);
                LatLng end = null;
                double distance = 0.0D;
                int index = 0;
                // Dotted connectors join the search start to the first route point and the last
                // route point to the search end.
                addPolyline(new PolylineOptions().add(startPoint, start).setDottedLine(true));
                addPolyline(new PolylineOptions().add(routePoints.get(routePoints.size() - 1), endPoint).setDottedLine(true));
                // Example with TMC lengths 100 and 200 and points p0, p1, p2 at 0, 60 and 160 m:
                // p0 and p1 are added; at p2 the sum is 160, over 101, so a cut point 40 m past p1
                // is added, k steps back, and [p0, p1, cut] is drawn in the first TMC's color.
                // Measuring again from the cut, p2 adds 60 m and, being the last point, closes
                // [cut, p2] in the second color.
                for (int k = 0; k < routePoints.size() && index < tmcs.size(); k++) {
                    tpm = tmcs.get(index);
                    end = routePoints.get(k);
                    double d1 = TruckRouteOverlay.getDistance(start, end);
                    distance += d1;

                    // The 1 m tolerance lets a point that passes the TMC end by at most 1 m be
                    // taken whole instead of cut.
                    if (distance > tpm.getDistance() + 1) {
                        start = TruckRouteOverlay.interpolatePoint(start, end, d1 - (distance - tpm.getDistance()));
                        traffic.add(start);
                        // Stepping k back makes the same route point be measured again, now from
                        // the cut point, against the next TMC.
                        k--;
                    } else {
                        traffic.add(end);
                        start = end;
                    }
                    if (distance >= tpm.getDistance() || k == routePoints.size() - 1) { //当已经到了当前tmc段尾，或者已经达到最后一个routePoint时
                        // 最后一个tmc段结束时还有剩余的routePoint，则将其全部并入该段
                        if (index == tmcs.size() - 1 && k < routePoints.size() - 1) {
                            for (int j = k + 1; j < routePoints.size(); j++) {
                                traffic.add(routePoints.get(j));
                            }
                        }
                        index++;

                        // Colors follow the TMC status text: the four known statuses map to green,
                        // yellow, red and a dark red, and any other text draws in blue.
                        if (tpm.getStatus().equals( "畅通")) {
                            addPolyline(new PolylineOptions().addAll(traffic).width(lineWidth).color(Color.GREEN));

                        } else if (tpm.getStatus().equals("缓行")) {
                            addPolyline(new PolylineOptions().addAll(traffic).width(lineWidth).color(Color.YELLOW));

                        } else if (tpm.getStatus().equals("拥堵")) {
                            addPolyline(new PolylineOptions().addAll(traffic).width(lineWidth).color(Color.RED));

                        } else if (tpm.getStatus().equals("严重拥堵")) {
                            addPolyline(new PolylineOptions().addAll(traffic).width(lineWidth).color(Color.parseColor("#990033")));

                        } else {
                            addPolyline(new PolylineOptions().addAll(traffic).width(lineWidth).color(Color.parseColor("#537edc")));

                        }
                        // The next segment starts at the last point used, so adjacent segments
                        // share an end point and join without gaps.
                        traffic.clear();
                        traffic.add(start);
                        distance = 0.0D;
                    }
                    if (k == routePoints.size() - 1) {
                        addPolyline(new PolylineOptions().add(end, endPoint).setDottedLine(true));
                    }
                }
            }
        }
    }

    /**
     * LatLonPoint转化为LatLng。
     *
     * @param latLonPoint 待转化的LatLonPoint
     * @return 返回实际的LatLng类。
     */
    public LatLng toLatLng(LatLonPoint latLonPoint) {
        LatLng latLng = new LatLng(latLonPoint.getLatitude(),
                latLonPoint.getLongitude());
        return latLng;
    }

    /**
     * 增加经过的途经点Marker
     * */
    private void addPassByMarkers() {
        // Null entries are skipped; each marker takes the passByVisible value at the moment it is
        // added.
        if(passByPoints == null || passByPoints.size() <= 0) {
            return;
        }
        for(int i = 0; i < passByPoints.size(); i ++) {
            LatLonPoint point = passByPoints.get(i);
            if(point == null) {
                continue;
            }
            passByMarkers.add(map.addMarker(new MarkerOptions()
                    .position(new LatLng(point.getLatitude(), point.getLongitude()))
                    .icon(BitmapDescriptorFactory.fromResource(R.mipmap.passby))
                    .visible(passByVisible)
            ));
        }
    }


    /**
     * 两个坐标点之间距离计算，返回单位是米
     *
     * @param lng1
     * @param lat1
     * @param lng2
     * @param lat2
     * @return
     */
    public static int computeDistance(double lng1, double lat1, double lng2, double lat2) {
        // Angles are turned into radians by multiplying by pi over 180. Example: two points one
        // degree of latitude apart on one meridian give a chord of about 0.017453, an asin of half
        // that of about 0.0087266, and about 111194 m once multiplied; the int cast drops the
        // fraction.
        double radLng1 = lng1 * 0.01745329251994329;
        double radLat1 = lat1 * 0.01745329251994329;
        double radLng2 = lng2 * 0.01745329251994329;
        double radLat2 = 0.01745329251994329 * lat2;
        double sinLng1 = Math.sin(radLng1);
        double sinLat1 = Math.sin(radLat1);
        double cosLng1 = Math.cos(radLng1);
        double cosLat1 = Math.cos(radLat1);
        double sinLng2 = Math.sin(radLng2);
        double sinLat2 = Math.sin(radLat2);
        double cosLng2 = Math.cos(radLng2);
        double cosLat2 = Math.cos(radLat2);
        // 两点在单位球上的弦向量
        double[] chord = {cosLng1 * cosLat1 - cosLng2 * cosLat2, cosLat1 * sinLng1 - cosLat2 * sinLng2, sinLat1 - sinLat2};
        // 由弦长换算为球面距离（乘以地球直径）
        return (int) (Math.asin(Math.sqrt(chord[0] * chord[0] + chord[1] * chord[1] + chord[2] * chord[2]) / 2.0) * 1.27420015798544E07);
    }
    /**
     * Arguments are passed longitude first, in the order computeDistance takes them.
     */
    public static int getDistance(LatLng p1, LatLng p2) {
        return computeDistance(p1.longitude, p1.latitude, p2.longitude, p2.latitude);
    }
    public static LatLng interpolatePoint(LatLng start, LatLng end, double needDistance) {
        // The ratio is the share of the start-end distance to cover, applied linearly to latitude
        // and longitude. Example: start (0, 0) and end (0, 0.02) are 2223 m apart, so 1000 m gives
        // ratio 0.4498 and a point at longitude about 0.009.
        int totalDistance = getDistance(start, end);
        double radio = needDistance / totalDistance;

        LatLng interpolatePoint = new LatLng(start.latitude + (end.latitude - start.latitude) * radio, start.longitude + (end.longitude - start.longitude) * radio);
        return interpolatePoint;
    }


    /**
     * 移除所有路线与标记
     * */
    @Override
    public void clearRoute() {
        try {
            // Base removal runs first; pass-by markers are then removed and their list emptied,
            // and any failure is printed.
            super.clearRoute();
            if(passByMarkers != null && passByMarkers.size() > 0) {
                for(int i = 0; i < passByMarkers.size(); i ++) {
                    passByMarkers.get(i).remove();
                }
                passByMarkers.clear();
            }
        } catch (Throwable t){
            t.printStackTrace();
        }
    }

    /**
     * 选择该路线
     * */
    public void selectRoute(boolean selected) {
        // When no line is stored for the wanted state, the route is drawn again; a traffic route
        // already on the map stores no line for either state and is not drawn again.
        if (selected) {
            if(selectedPolyline != null) {
                selectedPolyline.setVisible(true);
            } else {
                redrawRoute(true);
            }
            // selectedPolyline is checked again because redrawRoute may have just filled it.
            if (selectedPolyline != null) {
                // Z-index 1 for the selected line, and 0 when deselected, draws the chosen route
                // above lines at index 0.
                selectedPolyline.setZIndex(1);
            }
            if(unselectedPolyline != null) {
                unselectedPolyline.setVisible(false);
            }
        } else {
            if(unselectedPolyline != null) {
                unselectedPolyline.setVisible(true);
            } else {
                redrawRoute(false);
            }
            if (selectedPolyline != null) {
                selectedPolyline.setVisible(false);
            }
            if (selectedPolyline != null) {
                selectedPolyline.setZIndex(0);
            }
        }
    }
}
