/*
 * Shows two collection lists, stations and routes, as pages of a ViewPager under a custom two-tab
 * header. init fills the fragment list, attaches the adapter and the page listener, opens the page
 * named by the launch intent and wires the title bar. Tab taps and swipes both end in selectTab,
 * which keeps the header colors and underlines in step with the visible page, while title-bar
 * actions go to whichever fragment is current. The lifecycle overrides wrap the base calls with
 * NBS tracing hooks.
 */
package com.solrato.laolv.ui.person.activity.collect;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.solrato.laolv.arch.BaseAndroidViewModel;
import com.solrato.laolv.base.BaseActivity;
import com.solrato.laolv.base.BaseFragment;
import com.solrato.laolv.widget.view.TitleBar;
import com.solrato.oiladd.laolv.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.AnalyticsManager;
import unnamed.ViewClickListener;
import unnamed.StatusBarHelper;
import unnamed.AppUtils;

@NBSInstrumented
public class StationCollectActivity extends BaseActivity {
    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.tv_tabl)
    TextView tv_tabl;
    @BindView(R.id.view_tabl)
    View view_tabl;
    @BindView(R.id.tv_tabr)
    TextView tv_tabr;
    @BindView(R.id.view_tabr)
    View view_tabr;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    /**
     * Page order is fixed here: index 0 is the station list and index 1 the route list, and both
     * the adapter and the title-bar handlers rely on that order.
     */
    private List<BaseFragment> fragments = new ArrayList<>();
    /**
     * Both fragments are created once with the activity, so the adapter hands out these same
     * instances and the title bar can call them directly.
     */
    private StationCollectFragment stationFragment = new StationCollectFragment();
    private RouteCollectFragment routeFragment = new RouteCollectFragment();
    /**
     * Holds the page index read from the launch intent; switching tabs does not update it.
     */
    private int currentPage = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_station_collect;
    }

    @NonNull
    @Override
    public List<BaseAndroidViewModel> attachViewModel() {
        return viewModels;
    }

    @Override
    public void init() {
        statusBarEnabled = false;
        StatusBarHelper.apply(this);
        // The list is filled before setAdapter because the adapter reads its count from this list.
        fragments.add(stationFragment);
        fragments.add(routeFragment);
        // With two pages, a limit of one keeps the neighbouring page alive, so both fragments stay
        // created while the user switches.
        viewPager.setOffscreenPageLimit(1);
        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        // The listener is registered before setCurrentItem, so when the requested page is 1 the
        // jump also runs onPageSelected and updates the header.
        viewPager.addOnPageChangeListener(pageChangeListener);
        currentPage = getIntent().getIntExtra("PAGE_DATA", 0);
        // Any non-zero extra opens the route page: PAGE_DATA 0 gives page 0, while 1 or 5 both
        // give page 1; a missing extra defaults to 0.
        viewPager.setCurrentItem(currentPage == 0 ? 0 : 1);

        titleBar.setLeftClickListner(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                AnalyticsManager.trackEvent("fav_back");
                finishActivity();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // Double-clicking the title scrolls the visible list to the top; the null checks skip a
        // fragment whose list view is not available yet.
        titleBar.setTitleDoubleClickListner(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (viewPager.getCurrentItem() == 0) {
                    if (stationFragment.getRecyclerView() != null) {
                        stationFragment.getRecyclerView().scrollToTop();
                    }
                } else {
                    if (routeFragment.getRecyclerView() != null) {
                        routeFragment.getRecyclerView().scrollToTop();
                    }
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // The right button toggles edit mode only on the fragment of the current page; the other
        // page keeps its mode.
        titleBar.setRightClickListner(new ViewClickListener() {
            @Override
            public void onClick(View view) {
                AnalyticsManager.trackEvent("fav_manageClick");
                if (viewPager.getCurrentItem() == 0) {
                    stationFragment.toggleEditMode();
                } else {
                    routeFragment.toggleEditMode();
                }
            }

            // Left empty, so repeat clicks trigger neither tracking nor a toggle.
            @Override
            public void onRepeatClick(View view) {
            }
        });
    }


    /**
     * selectTab updates the header at once and setCurrentItem moves the pager; when the page
     * really changes, onPageSelected calls selectTab again with the same index, which changes
     * nothing. Any view other than the left tab layout selects page 1.
     */
    @OnClick({R.id.layout_tabl, R.id.layout_tabr})
    public void OnTabClick(View v) {
        if (v.getId() == R.id.layout_tabl) {
            selectTab(0);
            viewPager.setCurrentItem(0);
        } else {
            selectTab(1);
            viewPager.setCurrentItem(1);
        }
    }

    /**
     * Page titles are empty because the header is drawn by the activity's own tab views rather
     * than by a strip reading these titles.
     */
    class TabPagerAdapter extends FragmentStatePagerAdapter {
        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return "";
        }
    }

    /**
     * Only onPageSelected acts, so the header follows swipes as well as taps; scroll offsets and
     * state changes are ignored.
     */
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        /**
         * This method will be invoked when the current page is scrolled
         *
         * @param position             Position index of the first page currently being displayed.
         *                             Page position+1 will be visible if positionOffset is nonzero.
         * @param positionOffset       Value from [0, 1) indicating the offset from the page at position.
         * @param positionOffsetPixels Value in pixels indicating the offset from position.
         */
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        /**
         * This method will be invoked when a new page become selected .
         *
         * @param position Position index of the new selected page.
         */
        @Override
        public void onPageSelected(int position) {
            NBSActionInstrumentation.onPageSelectedEnter(position, this);
            selectTab(position);
            NBSActionInstrumentation.onPageSelectedExit();
        }

        /**
         * Called when the scroll state changes. Useful for discovering when the user
         * begins dragging, when the pager is automatically settling to the current page,
         * or when it is fully stopped/idle.
         *
         * @param state The new scroll state.
         */
        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    /**
     * Position 0 highlights the left tab and any other value the right one: the active label takes
     * the theme color and shows its underline, while the other turns grey and its underline
     * becomes INVISIBLE, which keeps its layout space so the header does not shift.
     */
    private void selectTab(int position) {
        if (position == 0) {
            tv_tabl.setTextColor(AppUtils.getColor(R.color.textcolor_theme_press));
            view_tabl.setVisibility(View.VISIBLE);

            tv_tabr.setTextColor(AppUtils.getColor(R.color.color_grey_9b));
            view_tabr.setVisibility(View.INVISIBLE);
        } else {
            tv_tabl.setTextColor(AppUtils.getColor(R.color.color_grey_9b));
            view_tabl.setVisibility(View.INVISIBLE);

            tv_tabr.setTextColor(AppUtils.getColor(R.color.textcolor_theme_press));
            view_tabr.setVisibility(View.VISIBLE);
        }
    }

    /**NBS_INSTRUMENTATION_GENERATE_START**/
     @Override
     public void onCreate(Bundle savedInstanceState) {

         // Tracing starts before super.onCreate so the base creation work falls inside the trace,
         // and the end hook runs after it.
         NBSTraceEngine.startTracing(getClass().getName());
         super.onCreate(savedInstanceState);

         NBSAppInstrumentation.activityCreateEndIns();
     }





    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The key press is reported to the tracing agent and then passed on unchanged, so key
        // handling stays with the base class.
        NBSActionInstrumentation.onKeyDownAction(keyCode,getClass().getName());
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
        // As in onRestart, the base call is bracketed by begin and end hooks; onStart instead
        // reports to the application state monitor first.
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
        // Only the stop is reported before the base call; unlike the other overrides there is no
        // end hook.
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }



    /**NBS_INSTRUMENTATION_GENERATE_END**/
}
