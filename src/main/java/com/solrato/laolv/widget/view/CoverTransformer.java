/*
 * Fades, rotates, scales and shifts ViewPager pages by their offset from the centred page, where
 * position 0 is centred and -1 or 1 is one full page to the side. Each effect is enabled by giving
 * its public field a non-zero value. Alpha is always applied; the other effects are applied only
 * when their field is set.
 */
package com.solrato.laolv.widget.view;

import android.support.v4.view.ViewPager;
import android.view.View;

import unnamed.AppUtils;

public class CoverTransformer implements ViewPager.PageTransformer {

    public float scaleX;
    public float translationX;
    public float scaleY;
    public float minAlpha;
    public float translationXDelta;
    public float rotationY;


    @Override
    public void transformPage(View page, float position) {
        // Pages beyond one page away stay at minAlpha. Inside that range alpha rises linearly to 1
        // at the centre; for example, minAlpha 0.5 at position -0.5 gives 0.5 + 0.5 * 0.5 = 0.75.
        if (position < -1 || position > 1) {
            page.setAlpha(minAlpha);
        } else if (position < 0) {
            page.setAlpha(minAlpha + (position + 1) * (1 - minAlpha));
        } else {
            page.setAlpha(minAlpha + (1 - position) * (1 - minAlpha));
        }

        if (rotationY != 0) {
            // The angle grows with distance and is capped at rotationY. With rotationY 30 at
            // position 0.5, r is 15, and the right-hand page gets -15 so that both sides tilt
            // toward the centre.
            float r = -rotationY * position;
            r = Math.min(rotationY, Math.abs(r));
            page.setRotationY(position < 0 ? r : -r);
        }
        if (scaleX != 0) {
            // Shrinking grows with distance and is held between 0.3 and 1. For example, scaleX 0.2
            // at position 1 gives a scale of 0.8.
            float scale1 = Math.abs(scaleX * position);
            float scale = 1 - scale1;
            scale = AppUtils.clamp(scale, 0.3f, 1);
            page.setScaleX(scale);
        }
        if (scaleY != 0) {
            float scale = Math.abs(scaleY * position);
            scale = 1 - scale;
            scale = AppUtils.clamp(scale, 0.3f, 1);
            page.setScaleY(scale);
        }
        if (translationX != 0) {
            // The base shift is proportional to position. The extra delta, capped at 50, is added
            // in the direction of the page's side; translationX -100, delta 20 at position 1 gives
            // -100 + 20 = -80.
            float trans = (translationX * position);
            if (translationXDelta != 0) {
                float delta = Math.abs(translationXDelta * position);
                delta = AppUtils.clamp(delta, 0, 50);
                trans = position > 0 ? trans + delta : trans - delta;
            }
            page.setTranslationX(trans);
        }
    }
}
