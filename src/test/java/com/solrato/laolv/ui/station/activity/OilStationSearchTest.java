/*
 * Follows a station search from the home screen. It taps the home search box until the search page
 * is queued and types a place name. It then checks that the queryOilStationList request carries
 * the keyword together with the coordinates looked up for it, and that the result page shows the
 * not-found notice alongside nearby stations. Finally it returns to the search page and checks
 * that the keyword stays in the history until the delete button clears it.
 */
package com.solrato.laolv.ui.station.activity;

import android.content.Intent;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.solrato.laolv.AppTestSupport;
import com.solrato.laolv.ui.main.MainActivity;
import com.solrato.oiladd.laolv.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Station search from the home search box: the place is looked up, stations near it listed,
 * the keyword kept in the history until cleared.
 */
public class OilStationSearchTest extends AppTestSupport {

    @Test
    public void searchListsStationsNearThePlaceAndKeepsHistory() {
        logIn();
        startApp();
        MainActivity main = follow(MainActivity.class);
        // Clicks again on each poll until a start of the search page is queued, since home may not
        // react before it is ready; peek leaves the intent in place for follow to take.
        idleUntil("search opened from home", () -> {
            main.findViewById(R.id.fl_station_search).performClick();
            Intent next = shadowOf(app).peekNextStartedActivity();
            return next != null && OilStationSearchActivity.class.getName().equals(next.getComponent().getClassName());
        });
        OilStationSearchActivity search = follow(OilStationSearchActivity.class);
        ((EditText) search.findViewById(R.id.search_input)).setText("人民广场");
        // Gives the page 200 ms of idle time after the text change before search is tapped.
        idleFor(200);
        search.findViewById(R.id.search).performClick();

        OilStationSearchResultActivity result = follow(OilStationSearchResultActivity.class);
        JsonObject query = awaitRequest("driver/index/queryOilStationList").bodyJson();
        assertEquals("人民广场", query.get("searchCriteria").getAsString());
        // Both coordinates are sent as strings, the result of looking the place up.
        assertEquals("31.230416", query.get("givenLat").getAsString());
        assertEquals("121.473701", query.get("givenLon").getAsString());
        // 没有叫这个名字的油站: 推荐地点附近的, 近的在前
        idleUntil("stations near the place", () -> findText(result, "未找到相关油站") != null
                && findText(result, "蓝海能源宝山泰和路站") != null);

        // 回到搜索页: 历史里有这次的关键字, 清空后没有
        result.findViewById(R.id.search_input).performClick();
        OilStationSearchActivity again = follow(OilStationSearchActivity.class);
        // The tag is looked for only inside the history flow layout, so the keyword in the input
        // box does not count.
        idleUntil("history tag", () -> findText(again.findViewById(R.id.flowlayout), "人民广场") != null);
        again.findViewById(R.id.ll_delete).performClick();
        idleUntil("history cleared", () -> findText(again.findViewById(R.id.flowlayout), "人民广场") == null);
    }
}
