/*
 * Lets the user hand a driving route to one of three external map apps, chosen from those
 * installed on the device. The constructor checks which packages in mapPackages are installed,
 * shows only their buttons, and switches between a centered "none available" layout and a
 * bottom-sheet layout. Callers set the end point, and optionally a start point and via points,
 * before a click. onClick then reloads the start from AppCache when useCurrentLocation is true,
 * builds a URI for the tapped app and starts it through the activity. Each handled click ends in
 * dismiss(), except the two early returns in the baidu branch.
 */
package com.solrato.laolv.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.solrato.laolv.bean.map.LocationAddress;
import com.solrato.oiladd.laolv.R;

import java.net.URISyntaxException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.CoordinateOffset;
import unnamed.GeoPoint;
import unnamed.AppCache;
import unnamed.AppUtils;

/**
 * 选择导航地图
 */

@NBSInstrumented
public class SelectMapDialog extends Dialog {

    /**
     * The id comes from a different R class than the other bindings; SelectMapDialog_ViewBinding
     * resolves title with that same class, so the two must stay in step.
     */
    @BindView(com.umeng.umcrash.R.id.title)
    TextView title;
    @BindView(R.id.gaode_map)
    View gaode_map;
    @BindView(R.id.baidu_map)
    View baidu_map;
    @BindView(R.id.tencent_map)
    View tencent_map;
    @BindView(R.id.center_layout)
    View center_layout;
    @BindView(R.id.bottom_layout)
    View bottom_layout;
    /**
     * Used to launch the map apps, supply the package name sent as the source parameter, and read
     * resources.
     */
    private Activity activity;
    /**
     * The start fields are filled from the cached location when the dialog is created; if
     * AppCache.getLocation() is null they stay empty strings, which the baidu branch treats as
     * missing coordinates.
     */
    private String startAddress = AppCache.getLocation() == null ? "" : AppCache.getLocation().getAddress();
    private String startLatitude = AppCache.getLocation() == null ? "" : AppCache.getLocation().getLatitude();
    private String startLongitude = AppCache.getLocation() == null ? "" : AppCache.getLocation().getLongitude();
    /**
     * The end fields stay empty until setEndLocation is called; while they are empty the baidu
     * branch returns without launching, and the gaode and tencent branches still build a URI with
     * blank destination coordinates.
     */
    private String endAddress = "";
    private String endLatitude = "";
    private String endLongitude = "";

    private boolean gaodeInstalled = false;
    private boolean baiduInstalled = false;
    private boolean tencentInstalled = false;
    /**
     * Only the baidu branch reads these; the other two URIs carry just a start and an end.
     */
    private List<LocationAddress> viaPoints = new ArrayList<>(); //途径地点

    /**
     * Index order is fixed: element 0 is checked for gaode_map and set as the package of the gaode
     * intent, 1 is checked for baidu_map and 2 for tencent_map.
     */
    private String[] mapPackages = new String[]{
            "com.autonavi.minimap",
            "com.baidu.BaiduMap",
            "com.tencent.map",
    };


    /**
     * When true, onClick overwrites whatever setStartLocation stored with the location cached at
     * click time.
     */
    private boolean useCurrentLocation = true;

    public SelectMapDialog(Activity activity) {
        super(activity, R.style.generic_dialog_style);
        this.activity = activity;
        View view = View.inflate(activity, R.layout.select_map_dialog, null);
        // bind fills the @BindView fields and wires the @OnClick handler; every view access below
        // depends on it running first.
        ButterKnife.bind(this, view);
        gaodeInstalled = AppUtils.isPackageInstalled(activity, mapPackages[0]);
        baiduInstalled = AppUtils.isPackageInstalled(activity, mapPackages[1]);
        tencentInstalled = AppUtils.isPackageInstalled(activity, mapPackages[2]);
        gaode_map.setVisibility((gaodeInstalled ? View.VISIBLE : View.GONE));
        baidu_map.setVisibility((baiduInstalled ? View.VISIBLE : View.GONE));
        tencent_map.setVisibility((tencentInstalled ? View.VISIBLE : View.GONE));

        Window window = getWindow();
        // With no app installed, the dialog is centered and shows center_layout with the "none"
        // title; otherwise it slides in from the bottom and lists the installed apps in
        // bottom_layout.
        if (!gaodeInstalled && !baiduInstalled && !tencentInstalled) {
            if (window != null) {
                window.setGravity(Gravity.CENTER);
            }
            center_layout.setVisibility(View.VISIBLE);
            bottom_layout.setVisibility(View.GONE);
            title.setText(activity.getResources().getString(R.string.select_map_title_none));
            title.setTextColor(AppUtils.getColor(R.color.color_black_33));
        } else {
            if (window != null) {
                window.setGravity(Gravity.BOTTOM);
                window.setWindowAnimations(R.style.dialog_bottom_anim);
            }
            title.setText(activity.getResources().getString(R.string.select_map_title));
            title.setTextColor(AppUtils.getColor(R.color.color_blue));
            center_layout.setVisibility(View.GONE);
            bottom_layout.setVisibility(View.VISIBLE);
        }
        // The width is the cached screen width so the sheet spans the screen; the height wraps the
        // content.
        setContentView(view, new ViewGroup.LayoutParams(AppCache.screenWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    /**
     * 经过的地点
     */
    public void setViaPoints(List<LocationAddress> points) {
        // The list is replaced, not appended to; an argument that AppUtils.isEmpty reports as
        // empty leaves it cleared.
        viaPoints.clear();
        if (!AppUtils.isEmpty(points)) {
            viaPoints.addAll(points);
        }
    }

    /**
     * Passing useCurrentLocation as true makes the name and coordinates given here short-lived,
     * since onClick replaces them from AppCache before building any URI.
     */
    public void setStartLocation(String lat, String lon, String name, boolean useCurrentLocation) {
        startAddress = name;
        startLatitude = lat;
        startLongitude = lon;
        this.useCurrentLocation = useCurrentLocation;
    }

    /**
     * Coordinates stay strings and are parsed only in the baidu branch; the other branches paste
     * them into the URI as given.
     */
    public void setEndLocation(String lat, String lon, String name) {
        endLatitude = lat;
        endLongitude = lon;
        endAddress = name;
    }

    /**
     * Handles all five ids; close and cancel build nothing and fall through to dismiss().
     */
    @OnClick({R.id.close, R.id.gaode_map, R.id.baidu_map, R.id.tencent_map, R.id.cancel})
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        try {
            // Reading the cache again here picks up a location that arrived after the dialog was
            // built.
            if (useCurrentLocation) {
                startAddress = AppCache.getLocation() == null ? "" : AppCache.getLocation().getAddress();
                startLatitude = AppCache.getLocation() == null ? "" : AppCache.getLocation().getLatitude();
                startLongitude = AppCache.getLocation() == null ? "" : AppCache.getLocation().getLongitude();
            }
            String data;
            Intent baiduIntent;
            switch (v.getId()) {
                case R.id.gaode_map:
                    try {
                        // sid and did are sent empty and dev and t are fixed at 0; the start and
                        // end come from the fields as they stand at this point.
                        data = "amapuri://route/plan/?sid=" +
                                "&slat=" + startLatitude +
                                "&slon=" + startLongitude +
                                "&sname=" + URLEncoder.encode(String.valueOf(startAddress), "UTF-8") +
                                "&did=" +
                                "&dlat=" + endLatitude +
                                "&dlon=" + endLongitude +
                                "&dname=" + endAddress +
                                "&dev=0" +
                                "&t=0" +
                                "&sourceApplication=" + activity.getPackageName();
                        Intent intent = Intent.getIntent(data);
                        // Pinning the package sends the URI only to the app checked at index 0.
                        intent.setPackage(mapPackages[0]);
                        activity.startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case R.id.baidu_map:
                    try {
                        // All four coordinate strings must be non-empty before any parsing is
                        // tried.
                        if (TextUtils.isEmpty(endLatitude) || TextUtils.isEmpty(endLongitude)
                                || TextUtils.isEmpty(startLongitude) || TextUtils.isEmpty(startLatitude)) {
                            // missing coordinates: the dialog stays open
                            NBSActionInstrumentation.onClickEventExit();
                            return;
                        }
                        double startLatitudeDouble;
                        double startLongitudeDouble;
                        double endLatitudeDouble;
                        double endLongitudeDouble;
                        GeoPoint startPoint = null;
                        GeoPoint endPoint = null;
                        // A NumberFormatException stops parsing partway and leaves endPoint, and
                        // possibly startPoint, null; for example, an endLatitude of "abc" leaves
                        // startPoint set but endPoint null, which leads to the else branch below.
                        try {
                            startLongitudeDouble = Double.parseDouble(startLongitude);
                            startLatitudeDouble = Double.parseDouble(startLatitude);
                            // GeoPoint takes longitude first. All points, via points too, pass
                            // through CoordinateOffset.applyOffset before use, and the URI below
                            // declares them as bd09ll.
                            startPoint = CoordinateOffset.applyOffset(new GeoPoint(startLongitudeDouble, startLatitudeDouble));
                            endLongitudeDouble = Double.parseDouble(endLongitude);
                            endLatitudeDouble = Double.parseDouble(endLatitude);
                            endPoint = CoordinateOffset.applyOffset(new GeoPoint(endLongitudeDouble, endLatitudeDouble));
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                        if (startPoint != null && endPoint != null) {
                            // Origin and destination are written as name:<encoded
                            // name>|latlng:<lat>,<lng>, latitude first, from the offset points
                            // rather than the raw strings.
                            StringBuilder data2 = new StringBuilder("baidumap://map/direction?");
                            data2.append("origin=name:" + URLEncoder.encode(String.valueOf(startAddress), "UTF-8") + "|latlng:" + startPoint.getLatitude() + "," + startPoint.getLongitude());
                            data2.append("&destination=name:" + URLEncoder.encode(String.valueOf(endAddress), "UTF-8") + "|latlng:" + endPoint.getLatitude() + "," + endPoint.getLongitude());
                            boolean viaPointEmpty = AppUtils.isEmpty(viaPoints);
                            // The via points become one JSON object
                            // {"viaPoints":[{"name","lat","lng"},...]}, each point offset like the
                            // endpoints, and the whole object is URL-encoded as a single
                            // parameter.
                            if (!viaPointEmpty) {
                                JSONObject jsonParam = new JSONObject();
                                JSONArray jsonArray = new JSONArray();
                                for (LocationAddress address : viaPoints) {
                                    JSONObject jsn = new JSONObject();
                                    GeoPoint viaPoint = CoordinateOffset.applyOffset(new GeoPoint(address.getLatlon().getLongitude(), address.getLatlon().getLatitude()));
                                    jsn.put("name", address.getAddress());
                                    jsn.put("lat", viaPoint.getLatitude());
                                    jsn.put("lng", viaPoint.getLongitude());
                                    jsonArray.put(jsn);
                                }
                                jsonParam.put("viaPoints", jsonArray);
                                data2.append("&viaPoints=" + URLEncoder.encode(NBSJSONObjectInstrumentation.toString(jsonParam), "UTF-8") + "");
                            }
                            data2.append("&coord_type=bd09ll" +
                                    "&mode=driving" +
                                    "&src=" + activity.getPackageName());
                            // No package is set on this intent, unlike the gaode one, so the URI
                            // scheme alone picks the app.
                            baiduIntent = Intent.getIntent(data2.toString());
                            activity.startActivity(baiduIntent);
                        } else {
                            // coordinates could not be parsed: the dialog stays open
                            NBSActionInstrumentation.onClickEventExit();
                            return;
                        }
                    } catch (URISyntaxException e) {
                        e.printStackTrace();
                    }
                    break;
                case R.id.tencent_map:
                    try {
                        // The coordinates go in as lat,lon strings without any offset step, and
                        // both names are URL-encoded.
                        data = "qqmap://map/routeplan?type=drive&from=" + URLEncoder.encode(String.valueOf(startAddress), "UTF-8")
                                + "&fromcoord=" + startLatitude + "," + startLongitude + "&to=" + URLEncoder.encode(String.valueOf(endAddress), "UTF-8") + "&tocoord=" + endLatitude + "," + endLongitude + "&referer=YOUR_QQMAP_REFERER_KEY";
                        Intent intent = Intent.getIntent(data);
                        activity.startActivity(intent);
                    } catch (URISyntaxException e) {
                        e.printStackTrace();
                    }
                    break;
                case R.id.cancel:// 取消
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs after every branch except the early returns, so a failed launch also closes the
        // dialog.
        dismiss();
        NBSActionInstrumentation.onClickEventExit();
    }
}
