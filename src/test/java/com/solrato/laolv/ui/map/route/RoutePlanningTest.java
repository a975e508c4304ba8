/*
 * Drives route planning through the app's own screens against the backend replacement. pickEnd
 * opens the route address screen from home, waits for the start to read "我的位置", and picks the end
 * from the place search; planRouteTo then presses plan and follows to RouteActivity. The tests
 * check the RoutePlanning request body, the markers that MapDisplay finds, and the order of the
 * station list. They also cover favouriting, which waits on a map screenshot that only
 * MapDisplay.renderScreenshot supplies, and the navigation hand-off to the com.baidu.BaiduMap app.
 * The last test checks that a route whose start and end are the same is refused.
 */
package com.solrato.laolv.ui.map.route;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.solrato.laolv.AppTestSupport;
import com.amap.api.services.core.LatLonPoint;
import com.solrato.laolv.bean.map.AllStationBean;
import com.solrato.laolv.bean.map.LocationAddress;
import com.solrato.laolv.ui.main.MainActivity;
import com.solrato.laolv.ui.map.MapDisplay;
import com.solrato.laolv.ui.map.poi.RouteAddressActivity;
import com.solrato.oiladd.laolv.R;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.BackendServer;
import backend.BackendState;
import backend.Favorites;
import unnamed.CoordinateOffset;
import unnamed.GeoPoint;
import unnamed.LoadingDialog;
import unnamed.SpUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Route planning from the home route entry.
 */
public class RoutePlanningTest extends AppTestSupport {

    @Test
    public void routeFromHereToAPlaceShowsTheStationsAlongItInOrder() {
        logIn();
        RouteActivity route = planRouteTo("南京南站");
        BackendServer.Recorded planning = awaitRequest("driver/oilStation/RoutePlanning");
        JsonObject sent = planning.bodyJson();
        // Coordinates are compared as strings, so the exact digits the app formats into the body
        // matter, not only the values.
        assertEquals("31.230416", sent.get("fromLat").getAsString());
        assertEquals("121.473701", sent.get("fromLon").getAsString());
        assertEquals("31.96879", sent.get("destinationLat").getAsString());
        assertEquals("118.79741", sent.get("destinationLon").getAsString());
        // The expected order is read from the reply the server actually recorded rather than
        // written out, so the list check below compares the app with what it was sent.
        JsonArray stations = planning.replyJson().getAsJsonObject("data").getAsJsonArray("stationList");
        List<Integer> along = new ArrayList<>();
        for (int i = 0; i < stations.size(); i++) {
            along.add(stations.get(i).getAsJsonObject().get("stationId").getAsInt());
        }
        assertEquals(Arrays.asList(10001, 10011, 10009, 10006), along);
        // 每个沿途油站一个价格标记
        idleUntil("station markers", () -> MapDisplay.marker(route, String.valueOf(along.size() - 1)) != null);
        // "4小时26分" is the route's time text; the test waits on it as the sign that the route has
        // been drawn.
        idleUntil("routes drawn", () -> findText(route, "4小时26分") != null);

        // 沿途油站列表: 与后台给的顺序相同
        route.findViewById(R.id.route_lists).performClick();
        RouteStationListActivity list = follow(RouteStationListActivity.class);
        RecyclerView rows = list.findViewById(R.id.station_list_layout);
        // A known station's row appearing shows the adapter has its data before it is read.
        idleUntil("station rows", () -> findText(rows, "国能石化G2京沪高速安亭服务区加油站") != null);
        List<Integer> listed = new ArrayList<>();
        // Reads the adapter's backing data rather than the visible rows, so rows outside the
        // screen still count.
        for (Object station : ((BaseQuickAdapter<?, ?>) rows.getAdapter()).getData()) {
            listed.add(((AllStationBean.StationInfo) station).getStationId());
        }
        assertEquals(along, listed);
    }

    @Test
    public void favouriteToggleRoundTrips() {
        BackendState.Account account = logIn();
        RouteActivity route = planRouteTo("南京南站");
        TextView collect = route.findViewById(R.id.route_collect);
        // The favourite state is fetched first, so the click below toggles from a known state.
        awaitRequest("driver/user/favoriteRoadInfo");
        idleUntil("routes drawn", () -> findText(route, "4小时26分") != null);

        collect.performClick();
        // Collecting asks the map for a screenshot, and nothing is drawn under Robolectric.
        // renderScreenshot feeds the waiting listener a frame and returns false until such a
        // listener exists, which is what this wait polls.
        idleUntil("map screenshot asked", () -> MapDisplay.renderScreenshot(route));
        idleUntil("collected", () -> "已收藏".equals(collect.getText().toString()));
        // The saved road is looked up by its "start,end" place names; its image comes from the
        // rendered frame and its takeTime from the drawn route.
        Favorites.Road road = account.area(Favorites.class).roadByPlace("我的位置,南京南站");
        assertNotNull(road.image);
        assertEquals("4小时26分", road.takeTime);

        // Lets the first toggle finish before the second click turns it back.
        idleFor(100);
        collect.performClick();
        idleUntil("not collected", () -> "收藏线路".equals(collect.getText().toString()));
        // Uncollecting removes the road from the account's favourites on the server.
        assertTrue(account.area(Favorites.class).roads.isEmpty());
    }

    @Test
    public void collectingBeforeTheOilTypesAreKnownLeavesNoLoadingMask() {
        logIn();
        pickEnd("南京南站").findViewById(R.id.tv_route_plan).performClick();
        // the map state handed on carries no oil types
        SpUtils.putString(app, "map_intent_data", "{}");
        RouteActivity route = follow(RouteActivity.class);
        awaitRequest("driver/user/favoriteRoadInfo");
        idleUntil("routes drawn", () -> findText(route, "4小时26分") != null);

        route.findViewById(R.id.route_collect).performClick();
        idleUntil("map screenshot asked", () -> MapDisplay.renderScreenshot(route));
        idleFor(100);
        // The latest dialog must be the loading mask, and it must no longer be showing once
        // collecting is done.
        assertTrue(ShadowDialog.getLatestDialog() instanceof LoadingDialog);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void navigationWithAViaPointGivesBaiduEveryPointInItsCoordinates() throws Exception {
        logIn();
        RouteAddressActivity address = pickEnd("南京南站");
        address.findViewById(R.id.add_passby).performClick();
        // add_passby adds a via row as the first child of ll_routes; its input is typed into like
        // the end field.
        EditText via = ((ViewGroup) address.findViewById(R.id.ll_routes)).getChildAt(0).findViewById(R.id.et_input);
        via.requestFocus();
        via.setText("上海虹桥");
        idleUntil("place list", () -> findText(address.findViewById(R.id.rec_poiResult), "上海虹桥站") != null);
        itemView(findText(address.findViewById(R.id.rec_poiResult), "上海虹桥站")).performClick();
        idleFor(50);
        // The picked place's coordinates sit in the input's tag; they are kept to compute the
        // expected point.
        LatLonPoint viaPoint = ((LocationAddress) via.getTag()).getLatlon();
        address.findViewById(R.id.tv_route_plan).performClick();
        RouteActivity route = follow(RouteActivity.class);
        awaitRequest("driver/oilStation/RoutePlanning");

        // Installs a package named com.baidu.BaiduMap so the navigation choice for that app can be
        // made.
        shadowOf(app.getPackageManager()).installPackage(packageInfo("com.baidu.BaiduMap"));
        route.findViewById(R.id.station_navi).performClick();
        idleFor(100);
        ShadowDialog.getLatestDialog().findViewById(R.id.baidu_map).performClick();
        // awaitStarted gives the intent the app started; its data URI carries the navigation query
        // parameters.
        Uri baidu = Uri.parse(awaitStarted().getDataString());
        assertEquals("bd09ll", baidu.getQueryParameter("coord_type"));
        JSONObject sent = new JSONObject(baidu.getQueryParameter("viaPoints")).getJSONArray("viaPoints").getJSONObject(0);
        // The expected point is the picked point passed through CoordinateOffset.applyOffset;
        // GeoPoint takes longitude first. A delta of 0 demands exactly the doubles the app
        // computed.
        GeoPoint expected = CoordinateOffset.applyOffset(new GeoPoint(viaPoint.getLongitude(), viaPoint.getLatitude()));
        assertEquals(expected.getLatitude(), sent.getDouble("lat"), 0);
        assertEquals(expected.getLongitude(), sent.getDouble("lng"), 0);
    }

    @Test
    public void sameStartAndEndIsRefused() {
        logIn();
        // 终点选了人民广场, 正是设备所在的位置 ("我的位置")
        RouteAddressActivity address = pickEnd("人民广场");
        address.findViewById(R.id.tv_route_plan).performClick();
        // After the wait, the refusal toast must be shown, no activity started and no planning
        // request sent.
        idleFor(300);
        assertEquals("起点和终点不可重复", latestToast());
        assertNull(shadowOf(app).peekNextStartedActivity());
        assertNull(server.lastRequest("driver/oilStation/RoutePlanning"));
    }

    /** Home -> route entry -> start is the device position, end picked from the place search -> plan. */
    RouteActivity planRouteTo(String place) {
        pickEnd(place).findViewById(R.id.tv_route_plan).performClick();
        return follow(RouteActivity.class);
    }

    RouteAddressActivity pickEnd(String place) {
        startApp();
        MainActivity main = follow(MainActivity.class);
        // Clicks again on every poll until the next started activity is RouteAddressActivity, so a
        // click made before home is ready is simply retried.
        idleUntil("route address opened from home", () -> {
            main.findViewById(R.id.route_search).performClick();
            Intent next = shadowOf(app).peekNextStartedActivity();
            return next != null && RouteAddressActivity.class.getName().equals(next.getComponent().getClassName());
        });
        RouteAddressActivity address = follow(RouteAddressActivity.class);
        // The start field is only checked once it reads "我的位置", before the end is filled in.
        idleUntil("start is my position", () -> "我的位置".equals(((EditText) address.findViewById(R.id.input_start).findViewById(R.id.et_input)).getText().toString()));
        EditText end = address.findViewById(R.id.input_end).findViewById(R.id.et_input);
        end.requestFocus();
        end.setText(place);
        idleUntil("place list", () -> findText(address.findViewById(R.id.rec_poiResult), place) != null);
        // The click goes to the list row that itemView finds, not to the inner text view.
        itemView(findText(address.findViewById(R.id.rec_poiResult), place)).performClick();
        idleFor(50);
        return address;
    }

    /**
     * Walks up from a view to the row that is a direct child of a RecyclerView. The view must lie
     * inside one; otherwise the walk runs off the top of the hierarchy and fails.
     */
    static View itemView(View view) {
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }
}
