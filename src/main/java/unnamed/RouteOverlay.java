/*
 * Keeps the map objects of one drawn route, start and end markers, extra markers and polylines, so
 * they can be matched, shown, hidden and removed together. Subclasses set map, startPoint and
 * endPoint, then add lines through addPolyline or addSelectablePolyline, which record each added
 * line in polylines; containsPolyline and clearRoute work from that list. addSelectablePolyline
 * also remembers the last selected and unselected line so a subclass can switch between them.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.solrato.oiladd.laolv.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 路线绘制类基类
 */
public class RouteOverlay {
    /**
     * map, startPoint and endPoint have no setter here and are filled by subclasses;
     * addStartEndMarkers, buildBounds and the add methods need them non-null.
     */
    protected AMap map;
    protected Marker startMarker;
    protected Marker endMarker;
    protected List<Marker> markers = new ArrayList<>();
    protected List<Polyline> polylines = new ArrayList<>();
    protected LatLng startPoint;
    protected LatLng endPoint;
    protected boolean visible = true;
    protected Polyline selectedPolyline;      //选中的路线颜色标记的对象
    protected Polyline unselectedPolyline;    //未选中的路线颜色标记的对象
    private Bitmap startBitmap, endBitmap, middleBitmap;
    private Context context;

    public RouteOverlay(Context context) {
        this.context = context;
    }

    protected float getLineWidth() {
        return 18;
    }

    protected int getLineColor(boolean selected) {
        if (selected) {
            return AppUtils.getColor(R.color.route_selected);
        }
        return AppUtils.getColor(R.color.route_unselected);
    }

    /**
     * 判断给定的Polyline是否属当前路线
     * */
    public boolean containsPolyline(final Polyline polyline) {
        // Lines are matched by id string, not by object identity; a null line or a line without an
        // id returns false.
        if (polyline == null || polyline.getId() == null) {
            return false;
        }
        for (Polyline routePolyline : polylines) {
            if (polyline.getId().equals(routePolyline.getId())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 清除路线
     */
    public void clearRoute() {
        // Removes the recorded markers and lines from the map, while the fields and lists keep
        // holding them.
        if (startMarker != null) {
            startMarker.remove();
        }
        if (endMarker != null) {
            endMarker.remove();
        }
        for (Marker marker : markers) {
            marker.remove();
        }
        for (Polyline polyline : polylines) {
            polyline.remove();
        }
        recycleBitmaps();
    }

    /**
     * 回收图片资源
     * */
    private void recycleBitmaps() {
        // Each bitmap is recycled and nulled, so a bitmap that is unset, or already released by an
        // earlier call, is skipped.
        if(startBitmap != null) {
            startBitmap.recycle();
            startBitmap = null;
        }
        if (endBitmap != null) {
            endBitmap.recycle();
            endBitmap = null;
        }
        if (middleBitmap != null) {
            middleBitmap.recycle();
            middleBitmap = null;
        }
    }

    /**
     * 添加起点、终点图标
     */
    protected void addStartEndMarkers() {
        // This overwrites startMarker and endMarker without removing the markers they held before.
        startMarker = map.addMarker(new MarkerOptions()
                .position(startPoint)
                .icon(BitmapDescriptorFactory
                        .fromResource(R.mipmap.start)));
        endMarker = map.addMarker(new MarkerOptions()
                .position(endPoint)
                .icon(BitmapDescriptorFactory
                        .fromResource(R.mipmap.end)));
    }

    /**
     * 移动镜头到当前的视角。
     * */
    public void moveCameraToBounds(List<LatLng> lines, int offsetY, int offsetBottom) {
        // Does nothing until a start point exists and a map is set. Padding is 40 dp left and
        // right, 45 dp plus offsetY on top and 45 dp plus offsetBottom at the bottom.
        if (startPoint != null) {
            if(map == null) {
                return;
            }
            try {
                LatLngBounds bounds = buildBounds(lines);
                map.animateCamera(CameraUpdateFactory
                        .newLatLngBoundsRect(
                                bounds,
                                AppUtils.dp2px(40f),
                                AppUtils.dp2px(40f),
                                AppUtils.dp2px(45f) + offsetY,
                                AppUtils.dp2px(45f) + offsetBottom
                        )
                );
            } catch (Throwable t) {
                // Any failure while building the bounds or moving the camera is printed and the
                // camera is not moved.
                t.printStackTrace();
            }
        }
    }

    /**
     * 根据起始点和关键点生成矩形以充分显示整条路线
     * */
    protected synchronized LatLngBounds buildBounds(List<LatLng> lines) {
        // endPoint and lines must be non-null; with an empty list the box spans just start and
        // end.
        LatLngBounds.Builder builder = LatLngBounds.builder();
        builder.include(new LatLng(startPoint.latitude, startPoint.longitude));
        builder.include(new LatLng(endPoint.latitude, endPoint.longitude));
        for (LatLng p : lines) {
            builder.include(p);
        }
        return builder.build();
    }

    /**
     * 设置是否可见
     */
    public void setMarkersVisible(boolean visible) {
        try {
            this.visible = visible;
            // Only the markers list is affected, not startMarker or endMarker; the flag is stored
            // even when the list is empty.
            if (markers != null && markers.size() > 0) {
                for (int i = 0; i < markers.size(); i++) {
                    markers.get(i).setVisible(visible);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    protected void addSelectablePolyline(PolylineOptions polylineOptions, boolean selected) {
        if(polylineOptions == null) {
            return;
        }
        Polyline polyline = map.addPolyline(polylineOptions);
        // A null result is not recorded in polylines, but it is still stored in the selected or
        // unselected slot below.
        if(polyline != null) {
            polylines.add(polyline);
        }
        // A later call with the same flag replaces the slot; the earlier line stays on the map and
        // in polylines.
        if(selected) {
            selectedPolyline = polyline;
        } else {
            unselectedPolyline = polyline;
        }
    }

    protected void addPolyline(PolylineOptions polylineOptions) {
        if(polylineOptions == null) {
            return;
        }
        Polyline polyline = map.addPolyline(polylineOptions);
        if(polyline != null) {
            polylines.add(polyline);
        }
    }
}
