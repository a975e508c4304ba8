package com.solrato.laolv.ui.person;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.solrato.laolv.AppTestSupport;
import com.solrato.laolv.ui.main.MainActivity;
import com.solrato.laolv.ui.person.activity.PersonActivity;
import com.solrato.oiladd.laolv.R;

import org.junit.Before;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

import butterknife.internal.DebouncingOnClickListener;

import static org.junit.Assert.assertNotNull;

/**
 * The way into the person centre the user takes (start, home avatar), and taps on texts.
 */
public abstract class PersonScreens extends AppTestSupport {

    /**
     * ButterKnife's click debounce is one static flag, set again by a runnable posted to the tapped
     * view: a test that ends right after a tap leaves it off for the next test in this JVM.
     */
    @Before
    public void enableDebouncedClicks() throws ReflectiveOperationException {
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    /** App started logged in, home avatar tapped: the person centre. */
    protected PersonActivity openPersonCentre() {
        startApp();
        MainActivity main = follow(MainActivity.class);
        main.findViewById(R.id.iv_person).performClick();
        return follow(PersonActivity.class);
    }

    /** Waits for a view showing text under root and taps it (or its nearest clickable parent). */
    protected void tapText(View root, String text) {
        idleUntil("shown text " + text, () -> findText(root, text) != null);
        View view = findText(root, text);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        idleFor(100);
    }

    /** Scrolls the list (as the user would) until a row shows text, then taps it. */
    protected void tapInList(RecyclerView list, String text) {
        for (int position = 0; findText(list, text) == null && position < list.getAdapter().getItemCount(); position++) {
            list.scrollToPosition(position);
            idleFor(50);
        }
        tapText(list, text);
    }

    /** The dialog shown last (e.g. the app's confirm dialog) and its view tree. */
    protected View latestDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", dialog);
        return dialog.getWindow().getDecorView();
    }
}
