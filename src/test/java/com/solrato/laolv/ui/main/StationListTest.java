/*
 * Tests the home screen's station list tab against the backend replacement. It checks the first
 * request's values, nearest-first order, paging to a second page and then stopping, and the row
 * and tab entries that open other screens. A second test applies the sort, region, more and oil
 * filters down to the empty view. openList stores the fragment's view in list, which rows,
 * rowClick and the filter steps read, so each test calls it first. Filter choices are clicked in
 * popup windows through popup and clickText, and awaitList polls for the request carrying the new
 * value. fragment and clickText are static and also used by the other home tests.
 */
package com.solrato.laolv.ui.main;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.solrato.laolv.AppTestSupport;
import com.solrato.laolv.bean.oil.OilStationBean;
import com.solrato.laolv.ui.map.MainMapActivity;
import com.solrato.laolv.ui.map.poi.RouteAddressActivity;
import com.solrato.laolv.ui.station.activity.OilStationDetailNewActivity;
import com.solrato.laolv.ui.station.activity.OilStationSearchActivity;
import com.solrato.oiladd.laolv.R;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The station list tab of the home screen, its filters (sort, oil, region, more), paging and
 * empty view, against the backend replacement.
 */
public class StationListTest extends AppTestSupport {

    /**
     * Set by openList; any helper that reads it fails before then.
     */
    private View list;

    /** Logged-in start, then the bottom "油站" tab: the list's first request and the page it shows. */
    private BackendServer.Recorded openList() {
        logIn();
        startApp();
        MainActivity main = follow(MainActivity.class);
        main.findViewById(R.id.menu_station).performClick();
        list = fragment(main, OilStationListFragment.class).getView();
        BackendServer.Recorded first = awaitRequest("driver/index/listOilStation");
        // Ten rows make up the first page.
        idleUntil("first page shown", () -> rows().size() == 10);
        return first;
    }

    @Test
    public void listPagesThroughTheStationsNearestFirst() {
        JsonObject sent = openList().bodyJson();
        assertEquals("0#", sent.get("oilsku").getAsString());
        assertEquals(1, sent.get("sortId").getAsInt());
        // These are the values the first request carries before any filter is touched.
        assertEquals("1,5,3", sent.get("ossCateList").getAsString());
        // 19 open stations sell 0#: nearest (宝山, 17 km from the device) first
        assertEquals("蓝海能源宝山泰和路站", rows().get(0).getOilName());
        assertEquals("17315", rows().get(0).getDistanceInfo());
        assertNotNull(findText(list, "17.3"));

        RecyclerView recycler = list.findViewById(R.id.recyclerView);
        // Scrolling far past the end loads the next page; the 19 rows expected match the count of
        // open 0# stations.
        recycler.scrollBy(0, 100000);
        idleUntil("second page", () -> rows().size() == 19);
        assertEquals(2, server.lastRequest("driver/index/listOilStation").bodyJson().get("page").getAsInt());
        // pages = 2: hasMorePages is false now, scrolling again asks for nothing
        server.clearRequests();
        // Scrolling away and back reaches the end again, and after the fixed idle no further page
        // request may have been recorded.
        recycler.scrollBy(0, -100000);
        recycler.scrollBy(0, 100000);
        idleFor(300);
        assertEquals(null, server.lastRequest("driver/index/listOilStation"));

        // Index 0 is the first station row, the nearest one, whose number is passed to the detail
        // screen.
        rowClick(0);
        Intent detail = awaitStarted();
        assertEquals(OilStationDetailNewActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("10004", detail.getStringExtra("oil_station_id"));
        // the tab's other entries
        assertTrue(tap(list.findViewById(R.id.fl_station_search)));
        assertEquals(OilStationSearchActivity.class.getName(), awaitStarted().getComponent().getClassName());
        assertTrue(tap(list.findViewById(R.id.map_entrance)));
        assertEquals(MainMapActivity.class.getName(), awaitStarted().getComponent().getClassName());
        assertTrue(tap(list.findViewById(R.id.route_entrance)));
        assertEquals(RouteAddressActivity.class.getName(), awaitStarted().getComponent().getClassName());
    }

    @Test
    public void filtersGoToTheServerAndAnEmptyResultShowsTheEmptyView() {
        openList();
        // sort: 价格最低
        list.findViewById(R.id.sort_conditions).performClick();
        // the drop-down fills the window below its anchor
        int height = shadowOf(app).getLatestPopupWindow().getHeight();
        assertTrue("popup height " + height, height > 0);
        clickText(popup(), "价格最低");
        JsonObject sent = awaitList("sortId", "2");
        idleUntil("cheapest first", () -> rows().get(0).getOilStationNo() == 10018);   // 6.86

        // region: 江苏省 / 苏州市
        list.findViewById(R.id.select_region_type).performClick();
        clickText(popup(), "江苏省");
        clickText(popup(), "苏州市");
        // The region request keeps sortId 2 from the earlier pick, so filters add up rather than
        // replace each other.
        sent = awaitList("cityId", "320500");
        assertEquals(320000, sent.get("provenceId").getAsInt());
        assertEquals(2, sent.get("sortId").getAsInt());
        idleUntil("Suzhou stations", () -> rows().size() == 2);
        assertEquals("通达石油昆山G312国道站", rows().get(0).getOilName());   // 7.00 before 阳澄湖's 7.08

        // more: 扫码加油 only, service areas only -> nothing in Suzhou
        list.findViewById(R.id.select_more_type).performClick();
        clickText(popup(), "扫码加油");
        clickText(popup(), "服务区");
        popup().findViewById(R.id.tv_confirm).performClick();
        // Payment method and location type are sent together once the panel is confirmed.
        sent = awaitList("paymentMethod", "2");
        assertEquals("1", sent.get("locationTypes").getAsString());
        idleUntil("empty view", () -> rows().isEmpty() && findText(list, "附近暂无油站") != null);

        // oil: LNG, all payment methods again -> 昆山 sells LNG but is no service area: still empty
        list.findViewById(R.id.sort_oil_type).performClick();
        clickText(popup(), "LNG");
        // Changing the oil keeps the service-area and city filters set before.
        sent = awaitList("oilsku", "LNG");
        assertEquals("1", sent.get("locationTypes").getAsString());
        assertEquals(320500, sent.get("cityId").getAsInt());
        // Nothing marks the end of the reload, so a fixed idle is used before checking that the
        // list stayed empty.
        idleFor(300);
        assertTrue(rows().isEmpty());
    }

    /* ------------------------------ helpers ------------------------------ */

    @SuppressWarnings("unchecked")
    private List<OilStationBean.DataBean> rows() {
        // Copying the adapter's data into a new list gives a snapshot for each check.
        RecyclerView recycler = list.findViewById(R.id.recyclerView);
        return new ArrayList<>(((BaseQuickAdapter<OilStationBean.DataBean, ?>) recycler.getAdapter()).getData());
    }

    private void rowClick(int index) {
        RecyclerView recycler = list.findViewById(R.id.recyclerView);
        // Scrolling to the top and idling makes sure the wanted row has a bound view holder.
        recycler.scrollToPosition(0);
        idleFor(100);
        // adapter position 0 is the header
        recycler.findViewHolderForAdapterPosition(index + 1).itemView.performClick();
    }

    /** Waits for a listOilStation request whose key has the value, and returns its body. */
    private JsonObject awaitList(String key, String value) {
        // Only the latest request is checked, and the value is compared as a string, so numeric
        // fields such as cityId match "320500".
        idleUntil("listOilStation " + key + "=" + value, () -> {
            BackendServer.Recorded last = server.lastRequest("driver/index/listOilStation");
            return last != null && value.equals(last.bodyJson().get(key).getAsString());
        });
        return server.lastRequest("driver/index/listOilStation").bodyJson();
    }

    private View popup() {
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        // The latest popup must still be showing, so a closed earlier drop-down is never searched.
        assertTrue(popup.isShowing());
        return popup.getContentView();
    }

    static <T extends Fragment> T fragment(MainActivity main, Class<T> type) {
        // Returns the first fragment of the type, or fails the test with an AssertionError.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Taps the shown text as a finger would: the nearest view up the tree that takes clicks. */
    static void clickText(View root, String text) {
        // Idling before lets pending data and layout appear, and idling after runs what the click
        // posts; the climb to the nearest view with a click listener routes a click on a row's
        // text to the row.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        View view = findText(root, text);
        assertNotNull("no \"" + text + "\" in\n" + dump(root), view);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }
}
