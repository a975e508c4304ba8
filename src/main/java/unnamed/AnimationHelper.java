/*
 * Plays view animations: a slide-in that combines translation, scale and fade, a flip around the X
 * axis, and a bottom navigation animation loaded from resources. The instance methods are reached
 * through a lazily created singleton, while flipView is static and needs no instance.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

import com.solrato.laolv.base.App;
import com.solrato.oiladd.laolv.R;

public class AnimationHelper {

    private static AnimationHelper instance;
    private boolean animating = false;

    /**
     * Created on the first call; later calls return the same object.
     */
    public static AnimationHelper getInstance() {
        if (instance == null) {
            synchronized (AnimationHelper.class) {
                if (instance == null) {
                    instance = new AnimationHelper();
                }
            }
        }
        return instance;
    }

    public void playEnterAnimation(View view, long duration) {
        // Passing true shares the set's accelerate-decelerate interpolator and its duration with
        // all three child animations.
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.setDuration(duration);
        animationSet.setInterpolator(new AccelerateDecelerateInterpolator());
        // Starts one full view width to the right (1f relative to self) and ends in place. The Y
        // arguments use type 1, which is Animation.RELATIVE_TO_SELF, with 0 at both ends, so there
        // is no vertical movement.
        TranslateAnimation translateAnimationX = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
                1f, Animation.RELATIVE_TO_SELF, 0f, 1, 0f, 1, 0f);
        animationSet.addAnimation(translateAnimationX);
        // Grows from 60% to full size around a pivot at the view's top-right corner (x 1.0, y 0
        // relative to self), the side it slides in from.
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.6f, 1.0f, 0.6f, 1.0f,
                Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0f);
        animationSet.addAnimation(scaleAnimation);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.5f, 1f);
        animationSet.addAnimation(alphaAnimation);
        view.startAnimation(animationSet);
    }

    /**
     * 翻转View
     */
    public static void flipView(final View view) {
        ValueAnimator animator;

        // Exactly 0 counts as unflipped and animates to 180. Any other angle, including one left
        // partway through a flip, animates from 180 back to 0.
        if (0f == view.getRotationX()) {
            animator = ValueAnimator.ofFloat(0f, 180f);
        } else {
            animator = ValueAnimator.ofFloat(180f, 0f);
        }

        animator.setDuration(250);
        animator.setInterpolator(new LinearInterpolator());

        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each frame copies the animated angle to rotationX.
                final float progress = (float) animation.getAnimatedValue();
                view.setRotationX(progress);
            }
        });

        animator.start();
    }

    public void startBottomNavAnimation(View bottomNavigationBar) {
        // Uses the application context from App.instance.
        Animation animation = AnimationUtils.loadAnimation(App.instance, R.anim.bottom_navigation_anim);
        bottomNavigationBar.startAnimation(animation);
    }
}
