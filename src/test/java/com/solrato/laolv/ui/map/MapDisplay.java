package com.solrato.laolv.ui.map;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MultiPointItem;
import com.amap.api.maps.model.MultiPointOverlay;
import com.solrato.oiladd.laolv.R;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * What the map's display does on a device, for tests: the served AMap jar keeps the markers, points
 * and listeners the app gives it, but under Robolectric nothing is drawn, so nothing can be tapped
 * and no screenshot is rendered. This finds (by type, in the jar's map object) what the app added and
 * the listeners it set, and plays the display's part: a tap on a marker or a point, a rendered frame.
 */
public final class MapDisplay {

    private MapDisplay() {
    }

    public static AMap map(Activity activity) {
        return ((MapView) activity.findViewById(R.id.map)).getMap();
    }

    /** Markers on the map (not removed), in no particular order. */
    public static List<Marker> markers(Activity activity) {
        List<Marker> markers = new ArrayList<>();
        for (Marker marker : find(map(activity), Marker.class)) {
            if (!marker.isRemoved()) {
                markers.add(marker);
            }
        }
        return markers;
    }

    public static Marker marker(Activity activity, String snippet) {
        for (Marker marker : markers(activity)) {
            if (snippet.equals(marker.getSnippet())) {
                return marker;
            }
        }
        return null;
    }

    /** Points of the multi-point overlays on the map. */
    public static List<MultiPointItem> points(Activity activity) {
        List<MultiPointItem> points = new ArrayList<>();
        for (MultiPointOverlay overlay : find(map(activity), MultiPointOverlay.class)) {
            if (overlay.getItems() != null) {
                points.addAll(overlay.getItems());
            }
        }
        return points;
    }

    public static MultiPointItem point(Activity activity, String snippet) {
        for (MultiPointItem point : points(activity)) {
            if (snippet.equals(point.getSnippet())) {
                return point;
            }
        }
        return null;
    }

    /** A tap on the marker: the marker click listeners the app set get it. */
    public static void tap(Activity activity, Marker marker) {
        for (AMap.OnMarkerClickListener listener : find(map(activity), AMap.OnMarkerClickListener.class)) {
            listener.onMarkerClick(marker);
        }
    }

    /** A tap on a point of a multi-point overlay. */
    public static void tap(Activity activity, MultiPointItem point) {
        for (AMap.OnMultiPointClickListener listener : find(map(activity), AMap.OnMultiPointClickListener.class)) {
            listener.onPointClick(point);
        }
    }

    /** The frame a screenshot request (getMapScreenShot) waits for: a plain map-coloured bitmap. */
    public static boolean renderScreenshot(Activity activity) {
        List<AMap.OnMapScreenShotListener> listeners = find(map(activity), AMap.OnMapScreenShotListener.class);
        for (AMap.OnMapScreenShotListener listener : listeners) {
            Bitmap frame = Bitmap.createBitmap(360, 640, Bitmap.Config.ARGB_8888);
            frame.eraseColor(Color.rgb(0xE8, 0xF0, 0xE0));
            listener.onMapScreenShot(frame, 1);
        }
        return !listeners.isEmpty();
    }

    /** Objects of type reachable from the map through the jar's own fields. */
    public static <T> List<T> find(Object root, Class<T> type) {
        List<T> found = new ArrayList<>();
        walk(root, type, found, new IdentityHashMap<>(), 0);
        return found;
    }

    private static <T> void walk(Object object, Class<T> type, List<T> found, Map<Object, Boolean> seen, int depth) {
        if (object == null || depth > 8 || seen.put(object, Boolean.TRUE) != null) {
            return;
        }
        if (type.isInstance(object)) {
            found.add(type.cast(object));
            return;
        }
        if (object instanceof Collection) {
            for (Object item : ((Collection<?>) object).toArray()) {
                walk(item, type, found, seen, depth + 1);
            }
            return;
        }
        if (object instanceof Map) {
            for (Object item : ((Map<?, ?>) object).values().toArray()) {
                walk(item, type, found, seen, depth + 1);
            }
            return;
        }
        if (object instanceof Object[]) {
            for (Object item : (Object[]) object) {
                walk(item, type, found, seen, depth + 1);
            }
            return;
        }
        String name = object.getClass().getName();
        if (!name.startsWith("com.amap.") && !name.startsWith("com.autonavi.")) {
            return;
        }
        for (Class<?> c = object.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) || field.getType().isPrimitive()) {
                    continue;
                }
                try {
                    field.setAccessible(true);
                    walk(field.get(object), type, found, seen, depth + 1);
                } catch (ReflectiveOperationException | RuntimeException e) {
                    // a field the module system keeps closed: not one of the map's own
                }
            }
        }
    }
}
