/*
 * Exercises the improve-user-data activity opened from the person centre's edit entry. It has a
 * base-info page, a vehicle page that leads on to a vehicle list, and a route page. Each page is
 * saved by one updateUserInfo request, whose type is checked and whose effect is read back from
 * the account in the backend state. The second test seeds a full account, edits only the name and
 * leaves with the back key, showing that the type-1 save omits the vehicle fields. Page views are
 * looked up by fragment type through fragmentView, which returns null until such a view exists, so
 * every page wait goes through shown.
 */
package com.solrato.laolv.ui.person;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.solrato.laolv.ui.map.HeaderRouteInputView;
import com.solrato.laolv.ui.person.activity.task.DriveRoutesFragment;
import com.solrato.laolv.ui.person.activity.task.ImproveUserDataActivity;
import com.solrato.laolv.ui.person.activity.task.VechileInfoFragment;
import com.solrato.laolv.ui.person.activity.task.VechileInfoListFragment;
import com.solrato.oiladd.laolv.R;

import org.junit.Test;

import java.time.LocalDate;

import backend.BackendServer;
import backend.BackendState;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

/**
 * Improve user data: the three pages saved through updateUserInfo types 1/2/3, and the rule
 * that a save keeps what it did not change.
 */
public class ImproveUserDataTest extends PersonScreens {

    @Test
    public void newUserFillsBaseVehicleAndRoute() {
        BackendState.Account account = logIn();
        openPersonCentre().findViewById(R.id.tv_edit_user).performClick();
        ImproveUserDataActivity page = follow(ImproveUserDataActivity.class);
        awaitRequest("driver/user/getUserInfo");
        idleUntil("base page", () -> shown(page.findViewById(R.id.et_username)));   // built once getUserInfo answered

        // base info: name, birthday (time picker), region (picker over the cached regions)
        ((EditText) page.findViewById(R.id.et_username)).setText("张三");
        page.findViewById(R.id.rl_birthday).performClick();
        // Confirming the birthday picker without moving it stores today's date, which is checked
        // after the save against LocalDate.now().
        tapText(root(page), "确定");
        page.findViewById(R.id.rl_area).performClick();
        idleUntil("region picker", () -> findText(page, "选择地区") != null);
        // Confirming the region picker's default gives 上海市 as the location name.
        tapText(root(page), "确定");
        page.findViewById(R.id.tv_next).performClick();
        assertEquals(1, awaitRequest("driver/user/updateUserInfo").bodyJson().get("type").getAsInt());
        idleUntil("vehicle page", () -> shown(fragmentView(page, VechileInfoFragment.class)));
        assertEquals("张三", account.userName);
        assertEquals(LocalDate.now().toString(), account.birthday);
        assertEquals("上海市", account.locationRgName);

        // vehicle: plate, type and owner from the bottom dialogs
        server.clearRequests();
        View vehicle = fragmentView(page, VechileInfoFragment.class);
        ((EditText) vehicle.findViewById(R.id.et_plate_num)).setText("沪a12345");
        vehicle.findViewById(R.id.ll_vechile_type).performClick();
        // The chosen labels reach the account as codes: 牵引车 is stored as carType 4 and 公司 as
        // carOwner 2, as asserted below.
        tapText(latestDialog(), "牵引车");
        ((EditText) vehicle.findViewById(R.id.et_oilbox_size)).setText("600");
        ((EditText) vehicle.findViewById(R.id.et_vechile_age)).setText("5");
        vehicle.findViewById(R.id.ll_vechile_owner).performClick();
        tapText(latestDialog(), "公司");
        ((EditText) vehicle.findViewById(R.id.et_company)).setText("顺达车队");
        vehicle.findViewById(R.id.tv_submit).performClick();
        assertEquals(2, awaitRequest("driver/user/updateUserInfo").bodyJson().get("type").getAsInt());
        idleUntil("vehicle list", () -> shown(fragmentView(page, VechileInfoListFragment.class)));
        // The plate was typed in lower case and is listed in upper case, so 沪a12345 shows as
        // 沪A12345.
        assertNotNull(findText(fragmentView(page, VechileInfoListFragment.class), "沪A12345"));
        assertEquals(4, account.carType);
        assertEquals(2, account.carOwner);
        assertEquals("顺达车队", account.companyName);

        // route: start and end picked from the search stand-in's suggestions
        fragmentView(page, VechileInfoListFragment.class).findViewById(R.id.tv_next).performClick();
        idleUntil("route page", () -> shown(fragmentView(page, DriveRoutesFragment.class)));
        View routes = fragmentView(page, DriveRoutesFragment.class);
        // The two picked places become one route. It is stored as the names joined by a comma and
        // the coordinates as lat,lon pairs joined by a semicolon, as the assertion on
        // account.routes shows.
        pickPlace(routes, R.id.input_start, "北京南", "北京南站");
        pickPlace(routes, R.id.input_end, "天津港", "天津港集装箱码头");
        server.clearRequests();
        routes.findViewById(R.id.tv_submit).performClick();
        assertEquals(3, awaitRequest("driver/user/updateUserInfo").bodyJson().get("type").getAsInt());
        // The route list joins the two place names with a dash.
        idleUntil("route list", () -> findText(page, "北京南站—天津港集装箱码头") != null);
        assertEquals(1, account.routes.size());
        assertArrayEquals(new String[]{"北京南站,天津港集装箱码头", "39.865195,116.378545;38.98321,117.790133"},
                account.routes.get(0));
    }

    /** Rule: a base-info save (type 1) changes only what it sends; vehicle and routes stay. */
    @Test
    public void savingBaseInfoKeepsTheRest() {
        BackendState.Account account = logIn();
        account.userName = "张三";
        account.birthday = "1985-06-01";
        account.locationRgId = "310000";
        account.locationRgName = "上海市";
        account.carNumber = "沪A12345";
        account.carType = 1;
        account.fuelTankSize = "800";
        account.carAge = "3";
        account.carOwner = 1;
        account.routes.add(new String[]{"北京南站,天津港集装箱码头", "39.865195,116.378545;38.98321,117.790133"});
        openPersonCentre().findViewById(R.id.tv_edit_user).performClick();
        ImproveUserDataActivity page = follow(ImproveUserDataActivity.class);
        // the page's fragments are built once getUserInfo has answered
        idleUntil("saved name shown", () -> shown(page.findViewById(R.id.et_username))
                && "张三".contentEquals(((EditText) page.findViewById(R.id.et_username)).getText()));
        EditText name = page.findViewById(R.id.et_username);

        name.setText("张三丰");
        // Pressing back, not a save button, sends the type-1 save, and the page then finishes.
        page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        BackendServer.Recorded save = awaitRequest("driver/user/updateUserInfo");
        idleUntil("page closes after the save", page::isFinishing);
        assertEquals(1, save.bodyJson().get("type").getAsInt());
        // The missing carNumber shows that the type-1 body carries base fields only. The plate,
        // tank size and route seeded above remain in the account.
        assertFalse(save.bodyJson().has("carNumber"));
        assertEquals("张三丰", account.userName);
        assertEquals("1985-06-01", account.birthday);
        assertEquals("310000", account.locationRgId);
        assertEquals("沪A12345", account.carNumber);
        assertEquals("800", account.fuelTankSize);
        assertEquals(1, account.routes.size());
    }

    private static boolean shown(View view) {
        // isShown is true only when every ancestor is visible too, so the view of a hidden
        // fragment counts as not shown.
        return view != null && view.isShown();
    }

    private void pickPlace(View routes, int inputId, String typed, String place) {
        EditText input = ((HeaderRouteInputView) routes.findViewById(inputId)).getEdittext();
        // The input gets focus before the text is set, as it would when the user types into it.
        input.requestFocus();
        input.setText(typed);
        View suggestions = routes.findViewById(R.id.rec_poiResult);
        idleUntil("suggestion " + place, () -> findText(suggestions, place) != null);
        tapText(suggestions, place);
    }

    /** The view of the page's fragment of that type, null while there is none. */
    private View fragmentView(FragmentActivity activity, Class<? extends Fragment> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            // A fragment that has no view yet is skipped, so a later fragment of the same type
            // that does have a view can still be returned.
            if (type.isInstance(fragment) && fragment.getView() != null) {
                return fragment.getView();
            }
        }
        return null;
    }
}
