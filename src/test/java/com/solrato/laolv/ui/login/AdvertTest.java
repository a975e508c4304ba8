/*
 * Enables advert "1" in the backend state and starts the app. Checks that AdvertActivity gets the
 * image URL with its size query, and that the skip label counts down. A logged-out user leaves by
 * tapping skip and reaches login; a logged-in user reaches main when a one-second showDuration
 * runs out.
 */
package com.solrato.laolv.ui.login;

import android.widget.TextView;

import com.solrato.laolv.AppTestSupport;
import com.solrato.laolv.ui.login.activity.AdvertActivity;
import com.solrato.laolv.ui.login.activity.LoginActivity;
import com.solrato.laolv.ui.main.MainActivity;
import com.solrato.oiladd.laolv.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** The splash advert the launcher downloads, its countdown and skip. */
public class AdvertTest extends AppTestSupport {

    @Test
    public void advertCountsDownAndSkipGoesToLogin() {
        server.state().advert("1").status = 1;
        startApp();
        AdvertActivity advert = follow(AdvertActivity.class);
        assertEquals(server.origin() + "/img/ad-splash-spring.png?w=750&h=1334",
                advert.getIntent().getStringExtra("advert_image_url"));
        TextView skip = advert.findViewById(R.id.tv_skip);
        idleUntil("countdown at 2s", () -> skip.getText().toString().equals("跳过2s"));
        // While the advert shows, the region list and oil search requests must still reach the
        // backend.
        awaitRequest("driver/common/getRegions");
        awaitRequest("driver/index/listOilSearch");
        advert.findViewById(R.id.ll_skip).performClick();
        follow(LoginActivity.class);
    }

    @Test
    public void countdownEndGoesToMain() {
        server.state().advert("1").status = 1;
        // A one-second duration lets the countdown end on its own, with no tap on skip.
        server.state().advert("1").showDuration = 1;
        logIn();
        startApp();
        assertNotNull(follow(AdvertActivity.class));
        follow(MainActivity.class);
    }
}
