/*
 * Opens a station's detail screen as a ViewPager holding one OilStationDetailFragment built from
 * the intent's station id, distance and source. init must read these extras before creating
 * DetailPagerAdapter, because the adapter's constructor copies them into the fragment's arguments.
 * instantiateItem swaps the stored entry for the fragment the pager actually attaches. This lets
 * reloadCurrentStation reach the live fragment when a new intent carries "oil_station_refreshing"
 * = true. That reload reuses the id and distance read in init and does not read them from the new
 * intent.
 */
package com.solrato.laolv.ui.station.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.ViewGroup;

import butterknife.BindView;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.solrato.laolv.arch.BaseAndroidViewModel;
import com.solrato.laolv.base.BaseActivity;
import com.solrato.oiladd.laolv.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.StatusBarHelper;

@NBSInstrumented
public class OilStationDetailActivity extends BaseActivity {

    private String stationId = "";
    /**
     * Stays null when the intent has no "oil_station_distance"; that null is passed on unchanged
     * in the fragment arguments and in updateStation.
     */
    private String distance;
    /**
     * Read with a default of 0, and only copied into the fragment arguments.
     */
    private int stationSource = 0;

    @BindView(R.id.viewPager)
    ViewPager viewPager;

    private List<OilStationDetailFragment> fragments = new ArrayList<>();

    @Override
    public void init() {
        super.statusBarEnabled = false;
        StatusBarHelper.setupWithFlag(this, true);

        Intent intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra("oil_station_id")) {
                stationId = intent.getStringExtra("oil_station_id");
            }
            if (intent.hasExtra("oil_station_distance")) {
                distance = intent.getStringExtra("oil_station_distance");
            }
            if (intent.hasExtra("station_source")) {
                stationSource = intent.getIntExtra("station_source", 0);
            }
        }

        viewPager.setOffscreenPageLimit(1);
        // The adapter must be created after the extras above are read; the fragment takes its id,
        // distance and source at construction.
        viewPager.setAdapter(new DetailPagerAdapter(getSupportFragmentManager()));
        viewPager.addOnPageChangeListener(pageChangeListener);
        viewPager.setCurrentItem(0);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Other new intents leave the page alone; neither stationId nor distance is re-read here.
        boolean refreshing = intent.getBooleanExtra("oil_station_refreshing", false);
        if (refreshing) {
            reloadCurrentStation();
        }
    }


    public void reloadCurrentStation() {
        if (viewPager == null) {
            return;
        }
        // Guards the list lookup: with an empty list, item 0 is not less than size 0, so no call
        // is made.
        if (viewPager.getCurrentItem() < fragments.size()) {
            fragments.get(viewPager.getCurrentItem()).updateStation(stationId, distance);
        }
    }

    @Override
    public List<BaseAndroidViewModel> attachViewModel() {
        // Registers no view model of its own and returns the inherited list unchanged.
        return viewModels;
    }

    @Override
    public int getLayoutId() {
        return R.layout.oil_station_detail_activity;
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

    class DetailPagerAdapter extends FragmentStatePagerAdapter {
        public DetailPagerAdapter(FragmentManager fm) {
            super(fm);
            // Clearing first keeps the list at exactly one entry, so getCount returns 1 even if an
            // adapter is created again.
            fragments.clear();
            OilStationDetailFragment fragment = new OilStationDetailFragment();
            Bundle args = new Bundle();
            args.putString("oil_station_id", stationId);
            args.putString("oil_station_distance", distance);
            args.putInt("station_source", stationSource);
            fragment.setArguments(args);
            fragments.add(fragment);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the stored instance; instantiateItem keeps the list in step with the
            // fragment the pager shows, so reloadCurrentStation reaches it.
            return fragments.get(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // FragmentStatePagerAdapter may return a fragment restored from saved state instead of
            // calling getItem; storing that instance points reloadCurrentStation at the attached
            // fragment, not the unused one built in the constructor.
            Object item = super.instantiateItem(container, position);
            if (item instanceof OilStationDetailFragment && position < fragments.size()) {
                fragments.set(position, (OilStationDetailFragment) item);
            }
            return item;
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

    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // Only reports the selection to monitoring; the pager reacts to no page change.
            NBSActionInstrumentation.onPageSelectedEnter(position, this);
            NBSActionInstrumentation.onPageSelectedExit();
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };
}
