/*
 * Opens the guide centre from the home screen, picks the second guide, and pages through all of
 * its pictures by tapping each one, checking the current item after every tap. shownPicture finds
 * the child view for the current page by reading ViewPager's private position field through
 * reflection. At the last picture the next arrow and the first close label are hidden, and the
 * second close label finishes the activity.
 */
package com.solrato.laolv.ui.main;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.solrato.laolv.AppTestSupport;
import com.solrato.oiladd.laolv.R;

import org.junit.Test;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The guide centre from the home screen and its bundled picture guides.
 */
public class GuidCenterTest extends AppTestSupport {

    /** The picture of the pager's current page (ViewPager keeps each child's page in its LayoutParams). */
    private static View shownPicture(ViewPager pager) throws Exception {
        // position is a non-public field of ViewPager.LayoutParams, so setAccessible is needed
        // before getInt can read it.
        Field position = ViewPager.LayoutParams.class.getDeclaredField("position");
        position.setAccessible(true);
        for (int i = 0; i < pager.getChildCount(); i++) {
            View child = pager.getChildAt(i);
            // The child whose page number equals getCurrentItem is the picture on screen; children
            // for neighbouring pages are skipped.
            if (position.getInt(child.getLayoutParams()) == pager.getCurrentItem()) {
                return child;
            }
        }
        throw new AssertionError("no picture for page " + pager.getCurrentItem());
    }

    @Test
    public void aGuideIsPagedThroughToItsLastPictureAndClosed() throws Exception {
        logIn();
        startApp();
        MainActivity main = follow(MainActivity.class);
        main.findViewById(R.id.new_guid).performClick();
        GuidCenterAcvivity centre = follow(GuidCenterAcvivity.class);
        centre.findViewById(R.id.layout_guid2).performClick();
        GuidDetailActivity guide = follow(GuidDetailActivity.class);

        ViewPager pager = guide.findViewById(R.id.noScrollViewPager);
        // This guide has 7 pictures, so 6 taps take it from page 0 to the last page, 6.
        assertEquals(7, pager.getAdapter().getCount());
        View next = guide.findViewById(R.id.iv_guid_right);
        for (int page = 0; page < 6; page++) {
            // The next arrow stays visible on every page before the last.
            assertTrue(next.isShown());
            shownPicture(pager).performClick();
            assertEquals(page + 1, pager.getCurrentItem());
        }
        // On the last page the next arrow and tv_guid_know are hidden, and tv_guid_know2 is the
        // control that closes the guide.
        assertFalse(next.isShown());
        assertFalse(guide.findViewById(R.id.tv_guid_know).isShown());
        guide.findViewById(R.id.tv_guid_know2).performClick();
        assertTrue(guide.isFinishing());
    }
}
