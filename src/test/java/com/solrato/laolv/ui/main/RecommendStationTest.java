/*
 * Fills in the new-station recommendation form reached from the home screen and checks what
 * reaches the backend replacement. Typing into the focused address field makes the place search
 * list matches. Picking one writes the full address into the field and, as the asserted latitude
 * and longitude show, its coordinates into the request. Two reasons are ticked, and the sent body
 * and the stored recommendation are both checked. Confirming the thank-you dialog then closes the
 * screen.
 */
package com.solrato.laolv.ui.main;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.solrato.laolv.AppTestSupport;
import com.solrato.oiladd.laolv.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import backend.MapApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Recommending a new station from the home entry; the address is picked from the place search.
 */
public class RecommendStationTest extends AppTestSupport {

    @Test
    public void recommendationWithAPickedAddressReachesTheServer() {
        logIn();
        startApp();
        MainActivity main = follow(MainActivity.class);
        // The click is repeated inside the poll because the home entry may not react until home
        // has loaded; peekNextStartedActivity only looks at the intent, so follow below can still
        // take it.
        idleUntil("recommend opened from home", () -> {
            main.findViewById(R.id.station_recommend).performClick();
            Intent next = shadowOf(app).peekNextStartedActivity();
            return next != null && RecommendStationActivity.class.getName().equals(next.getComponent().getClassName());
        });
        RecommendStationActivity screen = follow(RecommendStationActivity.class);
        ((EditText) screen.findViewById(R.id.et_stataion_name)).setText("嘉定南翔加油站");
        EditText address = screen.findViewById(R.id.et_stataion_address);
        // The field gets focus before its text changes, as it would when a user types.
        address.requestFocus();
        address.setText("嘉定汽车");
        idleUntil("place list", () -> findText(screen.findViewById(R.id.rec_poiResult), "嘉定汽车维修中心") != null);
        // The matched text is a view inside a result row, so the click goes to the row found by
        // itemView.
        itemView(findText(screen.findViewById(R.id.rec_poiResult), "嘉定汽车维修中心")).performClick();
        // province, city and district the app puts before the place's street
        assertEquals("上海市上海市嘉定区曹安公路4800号", address.getText().toString());
        ((EditText) screen.findViewById(R.id.et_stataion_contacter)).setText("王师傅");
        ((EditText) screen.findViewById(R.id.et_stataion_contact)).setText("13912345678");
        // The short idles let each tapped reason update the form before the next tap and before
        // the confirm button is checked and clicked.
        screen.findViewById(R.id.layout_stataion_reason1).performClick();
        idleFor(50);
        screen.findViewById(R.id.layout_stataion_reason4).performClick();
        assertTrue(screen.findViewById(R.id.confirm).isEnabled());
        idleFor(50);
        screen.findViewById(R.id.confirm).performClick();

        JsonObject sent = awaitRequest("driver/oilStation/stationRecomAdd").bodyJson();
        assertEquals("嘉定南翔加油站", sent.get("ossName").getAsString());
        // The two ticked reasons are joined with a comma, in the order of their layouts.
        assertEquals("价格便宜,位置方便", sent.get("recomRemark").getAsString());
        assertEquals("31.29688", sent.get("latitude").getAsString());
        assertEquals("121.20124", sent.get("longitude").getAsString());
        idleUntil("thank-you dialog", () -> ShadowDialog.getLatestDialog() != null
                && findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "感谢您的推荐") != null);
        // Reading the server's stored recommendations checks the contact number, which the request
        // assertions above do not cover.
        MapApi.Recommendation kept = server.state().area(MapApi.Recommendations.class).all.get(0);
        assertEquals("13912345678", kept.tel);
        Dialog dialog = ShadowDialog.getLatestDialog();
        findText(dialog.getWindow().getDecorView(), "确定").performClick();
        assertTrue(screen.isFinishing());
    }

    /** The list row (the RecyclerView's child) holding view. */
    static View itemView(View view) {
        // Climbs parent by parent until the direct child of a RecyclerView; the view must lie
        // inside one, or the climb ends at a null parent and throws.
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }
}
