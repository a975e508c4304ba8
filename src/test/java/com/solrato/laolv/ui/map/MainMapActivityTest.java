/*
 * Tests the station map opened from the home screen's map entry. The first test covers a shielded
 * station left out of the list, the shield notice, and tapping a station point and then its price
 * marker to show the station card. It also checks that the navigation chooser lists only installed
 * map apps. Two smaller tests cover the place search: a search after clearing the keyword shows
 * nothing, and Enter searches a one-character keyword. Points and markers are looked up through
 * MapDisplay by a snippet, which the test takes to be the station's index in the server's reply.
 */
package com.solrato.laolv.ui.map;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonArray;
import com.solrato.laolv.AppTestSupport;
import com.solrato.laolv.ui.main.MainActivity;
import com.solrato.oiladd.laolv.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendState;
import backend.MapApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The station map, from the home screen's map entry.
 */
public class MainMapActivityTest extends AppTestSupport {

    @Test
    public void mapShowsTheStationsAndATappedStationsCard() {
        BackendState.Account account = logIn();
        // Shielding gives the account the notice text and hides station 10002 from the reply
        // checked below.
        MapApi.shield(account, "部分油站暂停服务", "10002");
        MainMapActivity map = openMapFromHome();
        JsonArray stations = awaitRequest("driver/oilStation/listAllStation").replyJson()
                .getAsJsonObject("data").getAsJsonArray("stationList");
        String anting = null;
        // Records station 10001's index in the reply; if it is missing, snippet stays null and the
        // point lookup below never succeeds.
        for (int i = 0; i < stations.size(); i++) {
            int stationId = stations.get(i).getAsJsonObject().get("stationId").getAsInt();
            assertTrue("shielded station listed", stationId != 10002);
            if (stationId == 10001) {
                anting = String.valueOf(i);
            }
        }
        String snippet = anting;
        idleUntil("shield notice", () -> findText(map, "部分油站暂停服务") != null);
        // 列表到后 1 秒, 地图按最近油站的距离定缩放级别 (MainMapActivity 的计时), 之后再点
        idleFor(1500);

        // 全国视图: 每个油站是一个点; 点一下, 地图放大到市级, 油站变成价格标记; 点标记, 出油站卡片
        idleUntil("station points", () -> MapDisplay.point(map, snippet) != null);
        MapDisplay.tap(map, MapDisplay.point(map, snippet));
        idleUntil("price markers", () -> MapDisplay.marker(map, snippet) != null);
        assertNotNull(MapDisplay.marker(map, snippet).getOptions().getIcon());
        MapDisplay.tap(map, MapDisplay.marker(map, snippet));
        idleUntil("station card", () -> findText(map, "国能石化G2京沪高速安亭服务区加油站") != null);
        assertNotNull(findText(map, "上海市嘉定区G2京沪高速安亭服务区(北区)"));

        // 导航: 只列出装了的地图应用, 选中的带着油站位置打开
        shadowOf(app.getPackageManager()).installPackage(packageInfo("com.autonavi.minimap"));
        // Drains earlier started-activity intents so awaitStarted below returns the navigation
        // intent.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // 之前的启动都已处理
        }
        map.findViewById(R.id.station_destination).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.gaode_map).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.baidu_map).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.tencent_map).getVisibility());
        idleFor(100);
        dialog.findViewById(R.id.gaode_map).performClick();
        Intent navigate = awaitStarted();
        assertEquals("com.autonavi.minimap", navigate.getPackage());
        // The destination in the launch data is the tapped station's position.
        assertTrue(navigate.getDataString(), navigate.getDataString().contains("dlat=31.302117&dlon=121.160214"));
    }

    @Test
    public void placeSearchRefusesAnEmptyKeyword() {
        logIn();
        MainMapActivity map = openMapFromHome();
        ((EditText) map.findViewById(R.id.et_search)).setText("上海虹桥");
        idleUntil("places found", () -> findText(map.findViewById(R.id.result_layout), "上海虹桥站") != null);
        // After clearing, searching must hide the result layout and leave the result adapter
        // empty.
        map.findViewById(R.id.delete_all).performClick();
        map.findViewById(R.id.tv_search).performClick();
        // Nothing marks the end of the search, so a fixed idle is used before checking.
        idleFor(500);
        assertEquals(View.GONE, map.findViewById(R.id.result_layout).getVisibility());
        assertTrue(((BaseQuickAdapter<?, ?>) ((RecyclerView) map.findViewById(R.id.rec_poiResult)).getAdapter()).getData().isEmpty());
    }

    @Test
    public void enterInTheSearchFieldSearches() {
        logIn();
        MainMapActivity map = openMapFromHome();
        EditText search = map.findViewById(R.id.et_search);
        search.setText("虹");   // 一个字不自动搜索, 回车才搜
        // A down and an up event together make one full Enter press.
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        idleUntil("places found", () -> findText(map.findViewById(R.id.result_layout), "上海虹桥站") != null);
        assertEquals(View.VISIBLE, map.findViewById(R.id.result_layout).getVisibility());
    }

    /** Home -> map entry (once home has its menu and regions). */
    private MainMapActivity openMapFromHome() {
        startApp();
        MainActivity main = follow(MainActivity.class);
        // The click is repeated in the poll until the map screen's intent appears, since the entry
        // may not react until home is ready.
        idleUntil("map opened from home", () -> {
            main.findViewById(R.id.station_map).performClick();
            Intent next = shadowOf(app).peekNextStartedActivity();
            return next != null && MainMapActivity.class.getName().equals(next.getComponent().getClassName());
        });
        return follow(MainMapActivity.class);
    }
}
