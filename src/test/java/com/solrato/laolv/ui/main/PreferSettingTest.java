/*
 * Runs one end-to-end flow on the logged-in home page. It waits for the six nearby rows, scrolls
 * to the list's footer entry to open the preference screen, picks oils, price-first order and
 * highway-only stations, then saves. It then checks the saved request body, the recommendation
 * request that follows and the reloaded rows. The preferences must carry from the preference
 * screen back to the home list, and the expected rows depend on the backend replacement's fixed
 * station data. Finally the home oil dialog is opened to show that it offers only the saved oils.
 */
package com.solrato.laolv.ui.main;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonObject;
import com.solrato.laolv.AppTestSupport;
import com.solrato.laolv.widget.dialog.HomeOilTypeDialog;
import com.solrato.oiladd.laolv.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendServer;

import static com.solrato.laolv.ui.main.RecommendTest.rows;
import static com.solrato.laolv.ui.main.StationListTest.clickText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Fuel preferences saved from the home list's footer change what the home page recommends,
 * and which oils its oil dialog offers.
 */
public class PreferSettingTest extends AppTestSupport {

    @Test
    public void savedPreferencesChangeTheRecommendations() {
        logIn();
        startApp();
        MainActivity main = follow(MainActivity.class);
        View page = StationListTest.fragment(main, HomeFragment.class).getView();
        RecyclerView list = page.findViewById(R.id.recyclerView);
        // Waiting for the six rows first means the adapter holds its first page before the footer
        // position is taken from the item count.
        idleUntil("nearby stations", () -> rows(list).size() == 6);

        // The preference entry sits at the end of the list, so it is scrolled into view and given
        // a short idle to lay out before its text can be found.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        idleFor(100);
        clickText(page, "设置油站偏好，推荐更精准");
        PreferSettingActivity prefer = follow(PreferSettingActivity.class);
        // The oil options arrive from the server, so clicking earlier would find no text to click.
        idleUntil("oils from the server", () -> findText(prefer, "LNG") != null);
        clickText(root(prefer), "92#");
        clickText(root(prefer), "95#");
        clickText(root(prefer), "LNG");                        // a 4th oil: over the limit of 3, stays off
        tap(prefer.findViewById(R.id.oil_price_layout));
        tap(prefer.findViewById(R.id.tv_not_hightway));        // highway stations only
        // Clearing the recorded requests here means awaitRequest below can only match the save
        // sent by the finish button.
        server.clearRequests();
        tap(prefer.findViewById(R.id.btn_finish));

        JsonObject saved = awaitRequest("driver/index/userFavSet").bodyJson();
        assertEquals(1, saved.get("isSet").getAsInt());
        // The first group keeps the default 0# selected and leaves the other entry off, so 0#, 92#
        // and 95# are the three selected oils.
        assertEquals("[{\"val\":\"0#\",\"sel\":1},{\"val\":\"-10#\",\"sel\":0}]", saved.getAsJsonArray("skuFilter").get(0).getAsJsonObject().get("skuList").toString());
        assertEquals("[{\"val\":\"92#\",\"sel\":1},{\"val\":\"95#\",\"sel\":1}]", saved.getAsJsonArray("skuFilter").get(1).getAsJsonObject().get("skuList").toString());
        // LNG sent with sel 0 shows that the fourth pick was refused.
        assertEquals("[{\"val\":\"LNG\",\"sel\":0}]", saved.getAsJsonArray("skuFilter").get(2).getAsJsonObject().get("skuList").toString());
        // Exactly one option is marked in each filter, the first of three station options and the
        // first of two location options, matching the two taps above.
        assertEquals("{\"content\":[{\"sel\":1},{\"sel\":0},{\"sel\":0}]}", saved.get("stationFilter").toString());
        assertEquals("[{\"sel\":1},{\"sel\":0}]", saved.get("locationFilter").toString());
        idleUntil("preferences closed", prefer::isFinishing);

        // home: price first, highway only, within reach of the device
        JsonObject asked = awaitRequest("driver/index/listRecomOilStation").bodyJson();
        // sortType and locationType are the request's forms of the price-first and highway-only
        // choices just saved.
        assertEquals(1, asked.get("sortType").getAsInt());
        assertEquals(1, asked.get("locationType").getAsInt());
        assertEquals(1, asked.get("isSet").getAsInt());
        idleUntil("highway stations, cheapest first", () -> rows(list).size() == 3);
        assertEquals(10003, rows(list).get(0).getOilStationNo());   // 7.00, G60 exit
        assertEquals(10001, rows(list).get(1).getOilStationNo());   // 7.07, 安亭 service area
        assertEquals(10002, rows(list).get(2).getOilStationNo());   // 7.14
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        idleFor(100);
        // Once preferences exist, the footer entry changes from the set-up prompt to an edit link.
        assertNotNull(findText(page, "修改油站偏好"));

        // the oil dialog offers the three saved oils; 92# reloads with it
        list.scrollToPosition(0);
        idleFor(100);
        // The oil selector sits at the top of the list, so the list is scrolled back to position 0
        // first; tap returns whether the view could be tapped.
        assertTrue(tap(page.findViewById(R.id.ll_oil_type)));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof HomeOilTypeDialog);
        View oils = dialog.findViewById(R.id.layout_oiltypes);
        assertEquals(3, ((android.view.ViewGroup) oils).getChildCount());
        assertNull(findText(oils, "LNG"));
        clickText(oils, "92# 汽油");
        tap(dialog.findViewById(R.id.tv_submit));
        // The poll requires both a last request asking for 92# and a list of two rows, because the
        // request and the redrawn list can each lag the other.
        idleUntil("92# stations", () -> {
            BackendServer.Recorded last = server.lastRequest("driver/index/listRecomOilStation");
            return last != null && "92#".equals(last.bodyJson().get("sku").getAsString()) && rows(list).size() == 2;
        });
        assertEquals("7.57", rows(list).get(0).getOilLists().get(0).getSolratoPrice());
        assertNotNull(findText(page, "92# 汽油"));
    }
}
