/*
 * Inflates every layout resource, found by reflection over the public int fields of R.layout. Each
 * one goes into a fresh FrameLayout under a context themed with the application's manifest theme.
 * Failures are collected rather than stopping the loop, and one assertion reports how many of the
 * total failed, each with its name, its error and its innermost cause.
 */
package com.solrato.laolv.core;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.solrato.laolv.AppTestSupport;
import com.solrato.oiladd.laolv.R;

import org.junit.Test;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertTrue;

/** Every layout in R.layout inflates through the app's theme. */
public class LayoutInflateTest extends AppTestSupport {

    @Test
    public void everyLayoutInflatesWithTheAppTheme() throws IllegalAccessException {
        // Wrapping the application in its manifest theme makes theme attributes used by the
        // layouts resolve the same way as in the app.
        Context themed = new ContextThemeWrapper(app, app.getApplicationInfo().theme);
        LayoutInflater inflater = LayoutInflater.from(themed);
        List<String> failures = new ArrayList<>();
        Field[] layouts = R.layout.class.getFields();
        for (Field layout : layouts) {
            try {
                // attached to a parent, so <merge> roots and layout params inflate as in a screen
                inflater.inflate(layout.getInt(null), new FrameLayout(themed), true);
            } catch (Throwable e) {
                Throwable cause = e;
                // Follows getCause down to the innermost throwable. Comparing against the cause
                // itself ends the walk on a throwable that names itself as its cause.
                while (cause.getCause() != null && cause.getCause() != cause) {
                    cause = cause.getCause();
                }
                failures.add(layout.getName() + ": " + e + (cause != e ? " <- " + cause : ""));
            }
        }
        assertTrue(failures.size() + " of " + layouts.length + " layouts fail:\n" + String.join("\n", failures),
                failures.isEmpty());
    }
}
