/*
 * Covers the home page's recommended stations in two modes: nearby (request type 1) and along a
 * favourite route (type 2). The first test adds a route through the recommend dialog and the route
 * address screen. It then checks the stations along the planned line and their direction, cancels
 * the route and sees the list go back to nearby. The second test puts a route without planning
 * data into UserSession before start, drives the HomeService the app starts and waits for it to
 * plan the line. It then checks that the next recommendation request carries that line.
 * awaitRecommend polls for a request of one type, and rows is also used by PreferSettingTest.
 */
package com.solrato.laolv.ui.main;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.solrato.laolv.AppTestSupport;
import com.solrato.laolv.bean.oil.OilStationBean;
import com.solrato.laolv.bean.oil.PreferRouteList;
import com.solrato.laolv.ui.map.HeaderRouteInputView;
import com.solrato.laolv.ui.map.poi.RouteAddressActivity;
import com.solrato.laolv.widget.dialog.RecommendOilDialog;
import com.solrato.oiladd.laolv.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import backend.BackendServer;
import unnamed.UserSession;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The home page's recommended stations, nearby and along a favourite route the user adds
 * (RecommendOilDialog, RouteAddressActivity in add-route mode) and cancels again.
 */
public class RecommendTest extends AppTestSupport {

    @Test
    public void stationsNearbyThenAlongAnAddedRouteThenNearbyAgain() {
        logIn();
        startApp();
        MainActivity main = follow(MainActivity.class);
        View page = StationListTest.fragment(main, HomeFragment.class).getView();
        RecyclerView list = page.findViewById(R.id.recyclerView);

        // nearby: the device position and the user's default oil (0#, the first one the server selects)
        JsonObject nearby = awaitRequest("driver/index/listRecomOilStation").bodyJson();
        // Type 1 is the nearby mode, and the longitude is the device position also used as the
        // route start below.
        assertEquals(1, nearby.get("type").getAsInt());
        assertEquals("0#", nearby.get("sku").getAsString());
        assertEquals("121.473701", nearby.get("longitude").getAsString());
        idleUntil("nearby stations", () -> rows(list).size() == 6);
        // Scrolling to the second row and idling lets the rows be bound before their texts are
        // searched.
        list.scrollToPosition(1);
        idleFor(100);
        assertNotNull(findText(page, "顺路加油松江G60出口站"));   // 0.62 below the market price: the most saved
        assertNotNull(findText(page, "32.1"));                   // km from 人民广场
        assertNotNull(findText(page, "7.00"));

        // route tab -> add a route: from my position to 阳澄湖服务区
        tap(page.findViewById(R.id.ll_oil_route));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof RecommendOilDialog && dialog.isShowing());
        // The route page opens inside the same dialog, and its add-route entry exists only once
        // that page is shown, hence the wait.
        tap(dialog.findViewById(R.id.rl_station_route));
        idleUntil("routes page", () -> dialog.findViewById(R.id.layout_addroute) != null);
        tap(dialog.findViewById(R.id.layout_addroute));
        RouteAddressActivity address = follow(RouteAddressActivity.class);
        HeaderRouteInputView start = address.findViewById(R.id.input_start);
        // The start field is filled with the current position only after the screen opens, so the
        // test waits before typing the end.
        idleUntil("my position as start", () -> "我的位置".equals(start.getText()));
        ((HeaderRouteInputView) address.findViewById(R.id.input_end)).getEdittext().setText("沪宁高速阳澄湖服务区");
        tap(address.findViewById(R.id.tv_route_plan));
        JsonObject added = awaitRequest("driver/user/addRecomFavoriteRoad").bodyJson();
        assertEquals("我的位置,沪宁高速阳澄湖服务区", added.get("place").getAsString());
        // Each point is written as latitude,longitude, and points are separated by a semicolon,
        // start first; the start is the same device position as in the nearby request.
        assertEquals("31.230416,121.473701;31.4156,120.7815", added.get("latLon").getAsString());
        idleUntil("route listed", () -> findText(dialog.getWindow().getDecorView(), "我的位置 → 沪宁高速阳澄湖服务区") != null);
        // submit: stations along the planned (drive-searched) line, with their direction
        server.clearRequests();
        tap(dialog.findViewById(R.id.tv_submit));
        JsonObject along = awaitRecommend(2);
        // Both fields come from the drive search over the route, so neither can be filled before
        // planning.
        assertTrue(along.get("latlngs").getAsString().length() > 0);
        assertTrue(along.get("geoHashList").getAsString().contains("wtw"));
        idleUntil("route stations", () -> rows(list).size() == 3);
        assertEquals(10011, rows(list).get(0).getOilStationNo());            // G312: 0.60 saved
        assertEquals(2, rows(list).get(1).getRouteDirection());              // 安亭, left of the way out
        assertEquals(1, rows(list).get(2).getRouteDirection());              // 阳澄湖, right of it
        assertNotNull(findText(page, "沪宁高速阳澄湖服务区"));                  // route name in the header

        // cancel the only route: the list falls back to nearby
        server.clearRequests();
        tap(page.findViewById(R.id.ll_oil_route));
        View row = findText(dialog.getWindow().getDecorView(), "我的位置 → 沪宁高速阳澄湖服务区");
        // The delete button is found through the row's parent, next to the route text.
        tap(((View) row.getParent()).findViewById(R.id.iv_delete));
        BackendServer.Recorded cancelled = awaitRequest("driver/user/cancelRecomFavoriteRoad");
        // The id sent is the one given to the only saved route.
        assertEquals("1", cancelled.bodyJson().get("favoriteIds").getAsString());
        // With no route left, the app asks for nearby stations (type 1) again.
        awaitRecommend(1);
        idleUntil("nearby again", () -> rows(list).size() == 6);
    }

    @Test
    public void aSavedRouteIsPlannedInTheBackgroundAndRecommendedAlongAtTheNextStart() {
        logIn();
        // as the app keeps the route the user last picked (type 2), before the drive search ran
        String route = "{\"favoriteId\":\"1\",\"place\":\"人民广场,沪宁高速阳澄湖服务区\","
                + "\"latLon\":\"31.230416,121.473701;31.4156,120.7815\"}";
        // The route has no geohash or line yet, so the service must plan it before stations along
        // it can be asked for.
        UserSession.getInstance().setPreferRoute(new Gson().fromJson(route, PreferRouteList.DataBean.class));
        UserSession.getInstance().setPreferRouteType(2);
        startApp();
        // The started service is not run by Robolectric on its own, so its intent is taken here
        // and the service is built, created and started by hand.
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(HomeService.class.getName(), service.getComponent().getClassName());
        HomeService running = Robolectric.buildService(HomeService.class, service).create().startCommand(0, 1).get();
        // Android 8+: the foreground notice's channel must have been created
        String channel = shadowOf(running).getLastForegroundNotification().getChannelId();
        assertNotNull(app.getSystemService(NotificationManager.class).getNotificationChannel(channel));
        // Planning is done once the stored route has a geohash; its line is read then and compared
        // with the request below.
        idleUntil("route planned", () -> UserSession.getInstance().getPreferRoute().getGeoHash() != null);
        String latlngs = UserSession.getInstance().getPreferRoute().getLatlngs();

        MainActivity main = follow(MainActivity.class);
        JsonObject along = awaitRecommend(2);
        assertEquals(latlngs, along.get("latlngs").getAsString());
        assertEquals("121.473701", along.get("fromLon").getAsString());
        RecyclerView list = StationListTest.fragment(main, HomeFragment.class).getView().findViewById(R.id.recyclerView);
        idleUntil("route stations", () -> rows(list).size() == 3);
        // The header joins the route's start and end names with a hyphen.
        assertNotNull(findText(main, "人民广场-沪宁高速阳澄湖服务区"));
    }

    /**
     * Only the latest listRecomOilStation request is checked, so a matching request followed by
     * one of another type does not count.
     */
    private JsonObject awaitRecommend(int type) {
        idleUntil("listRecomOilStation type " + type, () -> {
            BackendServer.Recorded last = server.lastRequest("driver/index/listRecomOilStation");
            return last != null && last.bodyJson().get("type").getAsInt() == type;
        });
        return server.lastRequest("driver/index/listRecomOilStation").bodyJson();
    }

    @SuppressWarnings("unchecked")
    static List<OilStationBean.DataBean> rows(RecyclerView list) {
        // The unchecked cast assumes the list's adapter is a BaseQuickAdapter of station beans, as
        // the home list's is.
        return ((BaseQuickAdapter<OilStationBean.DataBean, ?>) list.getAdapter()).getData();
    }
}
