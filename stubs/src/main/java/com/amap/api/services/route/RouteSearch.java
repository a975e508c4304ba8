/*
 * Stand-in for AMap's RouteSearch (com.amap.api.services.route, search 7.9.0), whose routes come
 * from AMap's servers. This same-name class comes before the served search jar on the class path
 * and computes the route itself: start, pass-by points and end joined in order, one step per leg,
 * each leg a straight line cut into points at most STEP_POINT_SPACING meters apart. Distances
 * are the great-circle lengths of the legs; durations come from the distance at an average speed
 * (AVERAGE_CAR_SPEED for car routes, AVERAGE_TRUCK_SPEED for truck routes). The stand-in knows no
 * roads, tolls or traffic: every strategy gives the same line, tolls are 0 and each step carries
 * one traffic segment of status "未知". The jar's model classes (DriveRouteResult, DrivePath,
 * DriveStep, TruckRouteRestult, TruckPath, TruckStep, TMC ...) are used as they are.
 */
package com.amap.api.services.route;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PlaceData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RouteSearch {

    /** 折线上相邻两点的最大间距，单位米 */
    public static final double STEP_POINT_SPACING = 1000;

    /** 客车平均车速，米/秒（60 公里/小时） */
    public static final double AVERAGE_CAR_SPEED = 60 / 3.6;

    /** 货车平均车速，米/秒（50 公里/小时） */
    public static final double AVERAGE_TRUCK_SPEED = 50 / 3.6;

    /** 没有路况数据时的路况状态 */
    public static final String TRAFFIC_UNKNOWN = "未知";

    private OnRouteSearchListener listener;

    /**
     * The context is ignored in this stub, whereas AMap's RouteSearch uses it to send the search
     * to its servers.
     */
    public RouteSearch(Context context) {
    }

    public void setRouteSearchListener(OnRouteSearchListener listener) {
        this.listener = listener;
    }

    /**
     * 同步规划客车路线
     */
    public DriveRouteResult calculateDriveRoute(DriveRouteQuery query) throws AMapException {
        List<List<LatLonPoint>> legs = legs(query == null ? null : query.getFromAndTo(),
                query == null ? null : query.getPassedByPoints());
        List<DriveStep> steps = new ArrayList<>();
        List<LatLonPoint> polyline = new ArrayList<>();
        float distance = 0;
        for (List<LatLonPoint> leg : legs) {
            float legDistance = length(leg);
            DriveStep step = new DriveStep();
            step.setPolyline(leg);
            step.setDistance(legDistance);
            step.setDuration((float) (legDistance / AVERAGE_CAR_SPEED));
            step.setTMCs(Collections.singletonList(unknownTraffic(leg, legDistance)));
            steps.add(step);
            polyline.addAll(leg);
            distance += legDistance;
        }
        DrivePath path = new DrivePath();
        path.setSteps(steps);
        path.setPolyline(polyline);
        path.setDistance(distance);
        path.setDuration(Math.round(distance / AVERAGE_CAR_SPEED));
        path.setStrategy(String.valueOf(query.getMode()));
        DriveRouteResult result = new DriveRouteResult();
        result.setPaths(Collections.singletonList(path));
        result.setDriveQuery(query);
        result.setStartPos(query.getFromAndTo().getFrom());
        result.setTargetPos(query.getFromAndTo().getTo());
        return result;
    }

    /**
     * 异步规划客车路线：结果在主线程交给监听器，成功码 1000
     */
    public void calculateDriveRouteAsyn(DriveRouteQuery query) {
        // The route is computed on the calling thread before this method returns, and only the
        // listener call is posted to the main thread; AMap's calculateDriveRouteAsyn instead runs
        // the search on a background thread and returns at once.
        DriveRouteResult result = null;
        int code = AMapException.CODE_AMAP_SUCCESS;
        try {
            result = calculateDriveRoute(query);
        } catch (AMapException e) {
            code = e.getErrorCode();
        }
        final DriveRouteResult routeResult = result;
        final int errorCode = code;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onDriveRouteSearched(routeResult, errorCode);
                }
            }
        });
    }

    /**
     * 同步规划货车路线
     */
    public TruckRouteRestult calculateTruckRoute(TruckRouteQuery query) throws AMapException {
        List<List<LatLonPoint>> legs = legs(query == null ? null : query.getFromAndTo(),
                query == null ? null : query.getPassedByPoints());
        List<TruckStep> steps = new ArrayList<>();
        float distance = 0;
        for (List<LatLonPoint> leg : legs) {
            float legDistance = length(leg);
            TruckStep step = new TruckStep();
            step.setPolyline(leg);
            step.setDistance(legDistance);
            step.setDuration((float) (legDistance / AVERAGE_TRUCK_SPEED));
            step.setTMCs(Collections.singletonList(unknownTraffic(leg, legDistance)));
            steps.add(step);
            distance += legDistance;
        }
        TruckPath path = new TruckPath();
        path.setSteps(steps);
        path.setDistance(distance);
        path.setDuration(Math.round(distance / AVERAGE_TRUCK_SPEED));
        path.setStrategy(String.valueOf(query.getMode()));
        TruckRouteRestult result = new TruckRouteRestult();
        result.setPaths(Collections.singletonList(path));
        result.setTruckQuery(query);
        result.setStartPos(query.getFromAndTo().getFrom());
        result.setTargetPos(query.getFromAndTo().getTo());
        return result;
    }

    /**
     * 起点、途经点、终点依次连成的各段，每段是切成小段的直线；缺起点或终点时抛出参数错误
     */
    private static List<List<LatLonPoint>> legs(FromAndTo fromAndTo, List<LatLonPoint> passedBy) throws AMapException {
        if (fromAndTo == null || fromAndTo.getFrom() == null || fromAndTo.getTo() == null) {
            throw new AMapException(AMapException.AMAP_CLIENT_INVALID_PARAMETER);
        }
        List<LatLonPoint> stops = new ArrayList<>();
        stops.add(fromAndTo.getFrom());
        if (passedBy != null) {
            for (LatLonPoint point : passedBy) {
                if (point != null) stops.add(point);
            }
        }
        stops.add(fromAndTo.getTo());
        List<List<LatLonPoint>> legs = new ArrayList<>();
        for (int i = 0; i + 1 < stops.size(); i++) {
            LatLonPoint from = stops.get(i);
            LatLonPoint to = stops.get(i + 1);
            int pieces = Math.max(1, (int) Math.ceil(PlaceData.distance(from, to) / STEP_POINT_SPACING));
            List<LatLonPoint> leg = new ArrayList<>();
            for (int k = 0; k <= pieces; k++) {
                double f = (double) k / pieces;
                leg.add(new LatLonPoint(from.getLatitude() + (to.getLatitude() - from.getLatitude()) * f,
                        from.getLongitude() + (to.getLongitude() - from.getLongitude()) * f));
            }
            legs.add(leg);
        }
        return legs;
    }

    private static float length(List<LatLonPoint> line) {
        double length = 0;
        for (int i = 0; i + 1 < line.size(); i++) {
            length += PlaceData.distance(line.get(i), line.get(i + 1));
        }
        return (float) length;
    }

    private static TMC unknownTraffic(List<LatLonPoint> leg, float legDistance) {
        TMC tmc = new TMC();
        tmc.setStatus(TRAFFIC_UNKNOWN);
        tmc.setDistance(Math.round(legDistance));
        tmc.setPolyline(leg);
        return tmc;
    }

    public static class FromAndTo {
        private LatLonPoint from;
        private LatLonPoint to;

        public FromAndTo(LatLonPoint from, LatLonPoint to) {
            this.from = from;
            this.to = to;
        }

        public LatLonPoint getFrom() {
            return from;
        }

        public LatLonPoint getTo() {
            return to;
        }
    }

    public static class DriveRouteQuery {
        private FromAndTo fromAndTo;
        private int mode;
        private List<LatLonPoint> passedByPoints;
        /**
         * The areas and the road to avoid are stored but never read here, so they do not change
         * the route; AMap's search sends them so that the route keeps away from them.
         */
        private List<List<LatLonPoint>> avoidpolygons;
        private String avoidRoad;

        public DriveRouteQuery(FromAndTo fromAndTo, int mode, List<LatLonPoint> passedByPoints,
                               List<List<LatLonPoint>> avoidpolygons, String avoidRoad) {
            this.fromAndTo = fromAndTo;
            this.mode = mode;
            this.passedByPoints = passedByPoints;
            this.avoidpolygons = avoidpolygons;
            this.avoidRoad = avoidRoad;
        }

        public FromAndTo getFromAndTo() {
            return fromAndTo;
        }

        public int getMode() {
            return mode;
        }

        public List<LatLonPoint> getPassedByPoints() {
            return passedByPoints;
        }
    }

    public static class TruckRouteQuery {
        private FromAndTo fromAndTo;
        private int mode;
        private List<LatLonPoint> passedByPoints;
        /**
         * The truck's size, height, width, load, weight and truckAxis are stored but never read
         * here, so they do not change the route; AMap's truck search uses them to keep to roads
         * the truck may use.
         */
        private int truckSize;
        private float truckHeight;
        private float truckWidth;
        private float truckLoad;
        private float truckWeight;
        private float truckAxis;

        public TruckRouteQuery(FromAndTo fromAndTo, int mode, List<LatLonPoint> passedByPoints, int truckSize) {
            this.fromAndTo = fromAndTo;
            this.mode = mode;
            this.passedByPoints = passedByPoints;
            this.truckSize = truckSize;
        }

        public FromAndTo getFromAndTo() {
            return fromAndTo;
        }

        public int getMode() {
            return mode;
        }

        public List<LatLonPoint> getPassedByPoints() {
            return passedByPoints;
        }

        public void setTruckSize(int truckSize) {
            this.truckSize = truckSize;
        }

        public void setTruckHeight(float truckHeight) {
            this.truckHeight = truckHeight;
        }

        public void setTruckWidth(float truckWidth) {
            this.truckWidth = truckWidth;
        }

        public void setTruckLoad(float truckLoad) {
            this.truckLoad = truckLoad;
        }

        public void setTruckWeight(float truckWeight) {
            this.truckWeight = truckWeight;
        }

        public void setTruckAxis(float truckAxis) {
            this.truckAxis = truckAxis;
        }
    }

    public interface OnRouteSearchListener {
        void onBusRouteSearched(BusRouteResult result, int errorCode);

        void onDriveRouteSearched(DriveRouteResult result, int errorCode);

        void onWalkRouteSearched(WalkRouteResult result, int errorCode);

        void onRideRouteSearched(RideRouteResult result, int errorCode);
    }
}
