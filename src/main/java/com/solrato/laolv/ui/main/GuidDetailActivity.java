/*
 * Shows a full-screen guide as a pager of image pages, with the image set chosen by the PAGE_DATA
 * extra (1, 2, or anything else for the third set). init picks the array and builds one
 * Glide-loaded ImageView per image. It then hands that list to a PagerAdapter and adds a page
 * listener that swaps the right arrow for a finish button on the last page. Tapping an image
 * advances one page. The left arrow steps back or closes the guide on the first page, and the
 * right arrow and both finish buttons close it. pageImages and pageType are set in init and read
 * later by the page listener and onClick.
 */
package com.solrato.laolv.ui.main;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.solrato.laolv.arch.BaseAndroidViewModel;
import com.solrato.laolv.base.BaseActivity;
import com.solrato.laolv.widget.view.NoScrollViewPager;
import com.solrato.oiladd.laolv.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppConstants;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import unnamed.StatusBarHelper;

/**
 * 引导图页
 */
@NBSInstrumented
public class GuidDetailActivity extends BaseActivity {

    /**
     * Nine pages for type 1; page2Images holds seven and page3Images two.
     */
    private final int[] page1Images = new int[]{R.drawable.guid_14, R.drawable.guid_15, R.drawable.guid_20,
            R.drawable.guid_01, R.drawable.guid_05, R.drawable.guid_06, R.drawable.guid_09, R.drawable.guid_10,
            R.drawable.guid_12};

    private final int[] page2Images = new int[]{R.drawable.guid_16, R.drawable.guid_17, R.drawable.guid_02,
            R.drawable.guid_00, R.drawable.guid_19, R.drawable.guid_21, R.drawable.guid_22};

    private final int[] page3Images = new int[]{R.drawable.guid_03,
            R.drawable.guid_04};

    @BindView(R.id.noScrollViewPager)
    NoScrollViewPager viewPager;
    @BindView(R.id.iv_guid_right)
    ImageView iv_guid_right;

    @BindView(R.id.tv_guid_know)
    View tv_guid_know;

    @BindView(R.id.tv_guid_know2)
    View tv_guid_know2;

    /**
     * Starts as the first set and is replaced in init; the page listener and onClick read it
     * afterwards.
     */
    private int[] pageImages=page1Images;
    private int pageType;

    @Override
    public int getLayoutId() {
        return R.layout.activity_guid_detail;
    }

    @Override
    public void init() {
        statusBarEnabled = false;

        // Only on Android 9 (API 28) and later does this hide the status bar, lay content out full
        // screen and let the window extend into the display cutout on its short edges.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_FULLSCREEN);
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(lp);
        }
        StatusBarHelper.setStatusBarColor(this, AppConstants.transparentColor);

        // A missing extra counts as 1. Any value other than 1 or 2, such as 0 or 7, selects the
        // third set.
        pageType = getIntent().getIntExtra("PAGE_DATA", 1);
        if (pageType == 1) {
            pageImages = page1Images;
        } else if (pageType ==2) {
            pageImages = page2Images;
        }else{
            pageImages = page3Images;
        }

       // lock() freezes the options so the same instance can serve every page. Disk caching is
       // off, and the placeholder image is used both while loading and on error.
       final RequestOptions options = new RequestOptions().centerCrop().diskCacheStrategy(DiskCacheStrategy.NONE)
                .placeholder(R.drawable.imageloader_placeholder).error(R.drawable.imageloader_placeholder).lock();
        // All pages are built up front and kept in this list; the adapter only attaches and
        // detaches these same views.
        final List<ImageView> views = new ArrayList<>();
        for (int pageImage : pageImages) {
            ImageView imageView = new ImageView(this);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            Glide.with(this).applyDefaultRequestOptions(options).load(pageImage).into(imageView);
            views.add(imageView);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v,this);
                    // Tapping an image advances one page until the last. With the two-image set,
                    // for example, a tap on page 0 moves to page 1 and a tap on page 1 does
                    // nothing.
                    int swItem = viewPager.getCurrentItem();
                    if (swItem < views.size() - 1) {
                        swItem++;
                        viewPager.setCurrentItem(swItem);
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }

        // Keeps up to two pages on each side of the current one attached, so the two-image set
        // never has a page detached.
        viewPager.setOffscreenPageLimit(2);

        viewPager.setAdapter(new PagerAdapter() {

            @Override
            public int getCount() {
                return views.size();
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Re-adding the same ImageView works only because destroyItem has already removed
                // it from the container; a View that still has a parent cannot be added again.
                View view = views.get(position);
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(View arg0, Object arg1) {
                // instantiateItem returns the view itself, so the key and the page view are
                // compared by identity.
                return arg0 == arg1;
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageSelected(int pageId) {
                NBSActionInstrumentation.onPageSelectedEnter(pageId, this);
                // Both finish buttons are hidden on every page change, so at most one is shown at
                // a time.
                tv_guid_know.setVisibility(View.GONE);
                tv_guid_know2.setVisibility(View.GONE);

                // The last index shows a finish button in place of the right arrow. With nine
                // images, for example, page 8 shows tv_guid_know, while types 2 and 3 use
                // tv_guid_know2.
                if (pageId == (pageImages.length - 1)) {
                    iv_guid_right.setVisibility(View.GONE);
                    if (pageType == 1) {
                        tv_guid_know.setVisibility(View.VISIBLE);
                    }else{
                        tv_guid_know2.setVisibility(View.VISIBLE);
                    }

                } else {
                    iv_guid_right.setVisibility(View.VISIBLE);
                }
                NBSActionInstrumentation.onPageSelectedExit();
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });
    }

    @OnClick({R.id.iv_guid_left, R.id.iv_guid_right, R.id.tv_guid_know, R.id.tv_guid_know2})
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        switch (view.getId()) {
            case R.id.iv_guid_left:
                if (pageImages==null){
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                // On the first page the left arrow closes the guide; otherwise it steps back one,
                // for example from page 3 to page 2.
                int swItem = viewPager.getCurrentItem();
                if (swItem <= 0) {
                    finishActivity();
                } else {
                    viewPager.setCurrentItem(swItem - 1);
                }
                break;
            // The right arrow closes the guide just like the finish buttons do; moving forward is
            // done by tapping the image.
            case R.id.iv_guid_right:
            case R.id.tv_guid_know:
            case R.id.tv_guid_know2:
                finishActivity();
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    @NonNull
    public List<BaseAndroidViewModel> attachViewModel() {
        return viewModels;
    }

    @Override
    public void onCreate(Bundle bundle) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
