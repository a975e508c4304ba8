/*
 * Checks the collections screen reached from the person centre. Stations and favourite routes are
 * written straight into the logged-in account's backend state. They are then listed in two tab
 * fragments, opened by a tap, and removed in edit mode. The private helpers find a tab's fragment
 * through the activity's fragment manager, read its list's adapter data, and drive the delete bar
 * and its confirm dialog. The account's state is checked afterwards to show what the server kept.
 */
package com.solrato.laolv.ui.person;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solrato.laolv.ui.map.route.RouteActivity;
import com.solrato.laolv.ui.person.activity.collect.RouteCollectFragment;
import com.solrato.laolv.ui.person.activity.collect.StationCollectActivity;
import com.solrato.laolv.ui.person.activity.collect.StationCollectFragment;
import com.solrato.laolv.ui.station.activity.OilStationDetailNewActivity;
import com.solrato.oiladd.laolv.R;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import backend.BackendServer;
import backend.BackendState;
import backend.DetailApi;
import backend.Favorites;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Collections: collected stations and favourite routes listed, opened, and cancelled in edit
 * mode (the rule: exactly the chosen ones go).
 */
public class CollectionsTest extends PersonScreens {

    @Test
    public void collectionsListStationsAndRoutesAndOpenThem() {
        BackendState.Account account = logIn();
        collectStations(account, "10001", "10003");
        addRoad(account, "北京南站,天津港集装箱码头", "39.865195,116.378545;38.98321,117.790133");
        StationCollectActivity collect = openCollections();

        RecyclerView stations = list(collect, StationCollectFragment.class);
        // Waits for a known station name before counting, so the adapter has loaded both seeded
        // stations.
        idleUntil("stations", () -> findText(stations, "顺路加油松江G60出口站") != null);
        assertEquals(2, items(stations).size());
        // Tapping this row opens the detail screen, and the oil_station_id extra must be 10001,
        // one of the two seeded station numbers.
        tapInList(stations, "国能石化G2京沪高速安亭服务区加油站");
        Intent detail = awaitStarted();
        assertEquals(OilStationDetailNewActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("10001", detail.getStringExtra("oil_station_id"));

        // layout_tabr switches to the routes tab. A route row shows its two places joined by an
        // arrow, split from the comma-separated place string given to addRoad.
        collect.findViewById(R.id.layout_tabr).performClick();
        RecyclerView routes = list(collect, RouteCollectFragment.class);
        idleUntil("routes", () -> findText(routes, "北京南站 → 天津港集装箱码头") != null);
        tapText(routes, "北京南站 → 天津港集装箱码头");
        Intent route = awaitStarted();
        assertEquals(RouteActivity.class.getName(), route.getComponent().getClassName());
        assertTrue(route.getStringExtra("extra_address").contains("天津港集装箱码头"));
    }

    /** Rule: in edit mode, cancelling removes exactly the checked stations and routes. */
    @Test
    public void cancellingInEditModeRemovesExactlyTheChosen() {
        BackendState.Account account = logIn();
        collectStations(account, "10001", "10002", "10003");
        Favorites.Road kept = addRoad(account, "上海虹桥站,南京南站", "31.194,121.32;31.968,118.798");
        addRoad(account, "杭州东站,上海虹桥站", "30.290,120.212;31.194,121.32");
        addRoad(account, "济南西站,郑州东站", "36.669,116.891;34.759,113.778");
        StationCollectActivity collect = openCollections();

        RecyclerView stations = list(collect, StationCollectFragment.class);
        // Waits for all three seeded stations before ll_toolbar_right switches the list into edit
        // mode.
        idleUntil("stations", () -> items(stations).size() == 3);
        collect.findViewById(R.id.ll_toolbar_right).performClick();
        tapInList(stations, "顺路加油松江G60出口站");
        tapInList(stations, "华油G15沈海高速朱桥加油站");
        // Two of the three stations are checked, so exactly one must remain. The stationPreference
        // request sent for the removal carries operationType 2, and the account keeps only 10001.
        cancelChecked(collect, StationCollectFragment.class);
        BackendServer.Recorded removed = awaitRequest("driver/oilStation/stationPreference");
        assertEquals(2, removed.bodyJson().get("operationType").getAsInt());
        idleUntil("one station left", () -> items(stations).size() == 1);
        // toArray then Arrays.asList turns whatever collection holds the station numbers into a
        // List, so it compares equal to the singleton list.
        assertEquals(Collections.singletonList("10001"),
                Arrays.asList(account.area(DetailApi.StationCollection.class).oilStationNos.toArray()));

        collect.findViewById(R.id.layout_tabr).performClick();
        RecyclerView routes = list(collect, RouteCollectFragment.class);
        idleUntil("routes", () -> items(routes).size() == 3);
        collect.findViewById(R.id.ll_toolbar_right).performClick();
        tapInList(routes, "济南西站 → 郑州东站");
        tapInList(routes, "杭州东站 → 上海虹桥站");
        // Route removal goes through cancelFavoriteRoad. The one unchecked route is the first one
        // added, and it must be the survivor by favoriteId.
        cancelChecked(collect, RouteCollectFragment.class);
        awaitRequest("driver/user/cancelFavoriteRoad");
        idleUntil("one route left", () -> items(routes).size() == 1);
        List<Favorites.Road> left = account.area(Favorites.class).roads;
        assertEquals(1, left.size());
        assertEquals(kept.favoriteId, left.get(0).favoriteId);
    }

    private StationCollectActivity openCollections() {
        openPersonCentre().findViewById(R.id.gtv_collect).performClick();
        return follow(StationCollectActivity.class);
    }

    private void collectStations(BackendState.Account account, String... oilStationNos) {
        // Adds the numbers directly to the account's station collection, so the screen finds them
        // on its first load.
        account.area(DetailApi.StationCollection.class).oilStationNos.addAll(Arrays.asList(oilStationNos));
    }

    private Favorites.Road addRoad(BackendState.Account account, String place, String latLon) {
        // addRoad takes the comma-joined place names and the semicolon-joined lat,lon pairs. The
        // fields set after it fill the time, distance, fuel grade and station count that a route
        // row displays.
        Favorites.Road road = account.area(Favorites.class).addRoad(place, latLon, server.state().now());
        road.takeTime = "2小时10分钟";
        road.distance = "135公里";
        road.skuName = "0#";
        road.stationCount = 4;
        return road;
    }

    /** Taps the delete bar of the tab's fragment and confirms. */
    private void cancelChecked(StationCollectActivity collect, Class<? extends Fragment> tab) {
        fragment(collect, tab).getView().findViewById(R.id.tv_cancle_collect).performClick();
        // The short idle lets the confirm dialog appear before latestDialog reads it;
        // tv_hint_submit is that dialog's confirm button.
        idleFor(100);
        latestDialog().findViewById(R.id.tv_hint_submit).performClick();
    }

    private RecyclerView list(StationCollectActivity collect, Class<? extends Fragment> tab) {
        return fragment(collect, tab).getView().findViewById(R.id.recyclerView);
    }

    private static List<?> items(RecyclerView list) {
        // The cast requires the list to use a BaseQuickAdapter. getData is the adapter's backing
        // list, so the count includes rows not laid out on screen.
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
    }

    private static Fragment fragment(StationCollectActivity collect, Class<? extends Fragment> type) {
        // Returns the first fragment of the requested type; the AssertionError fails the test when
        // the tab has none.
        for (Fragment fragment : collect.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment;
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }
}
