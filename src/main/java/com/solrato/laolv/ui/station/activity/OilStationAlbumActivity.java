/*
 * Shows a station's photo album: a horizontal row of category titles above a ViewPager with one
 * OilstationAlbumFragment per title. init reads the station detail from the PAGE_DATA extra and,
 * only when it has categories, prepends an all-photos category and builds both widgets, so title i
 * and page i name the same category. A title tap moves the pager and a page change moves the title
 * highlight and scroll, keeping the two in step. The lifecycle overrides wrap the base class calls
 * in instrumentation hooks.
 */
package com.solrato.laolv.ui.station.activity;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.solrato.laolv.arch.BaseAndroidViewModel;
import com.solrato.laolv.base.App;
import com.solrato.laolv.base.BaseActivity;
import com.solrato.laolv.bean.oil.OilStationDetailInfo;
import com.solrato.laolv.widget.view.CustomerLinearLayoutManager;
import com.solrato.oiladd.laolv.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import unnamed.AppUtils;
import unnamed.StatusBarHelper;

/**
 * 油站相册Activity
 */
@NBSInstrumented
public class OilStationAlbumActivity extends BaseActivity {
    /**
     * Set from the intent extra; observeViewModels reads its image list when splitting photos by
     * category.
     */
    private OilStationDetailInfo detailInfo;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    @NonNull
    @Override
    public List<BaseAndroidViewModel> attachViewModel() {
        return viewModels;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_oil_station_album;
    }

    @Override
    public void init() {
        statusBarEnabled = false;
        StatusBarHelper.apply(this);
        // A missing or differently typed extra fails the instanceof check, leaving detailInfo null
        // and the screen unbuilt.
        Serializable serializable = getIntent().getSerializableExtra("PAGE_DATA");
        if (serializable instanceof OilStationDetailInfo) {
            detailInfo = (OilStationDetailInfo) serializable;
            if (!AppUtils.isEmpty(detailInfo.getCategoryList()))
                observeViewModels(detailInfo.getCategoryList());
        }
    }

    private void observeViewModels(List<OilStationDetailInfo.ImageCategory> categoryList) {
        recyclerView.setLayoutManager(new CustomerLinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.HORIZONTAL);
        dividerItemDecoration.setDrawable(App.instance.getResources().getDrawable(R.drawable.recycleview_divider_w_20));
        recyclerView.addItemDecoration(dividerItemDecoration);
        // Id -10001 marks the all-photos entry; inserting it at index 0 of the detail's own list
        // makes it the first title and the first page.
        OilStationDetailInfo.ImageCategory total = new OilStationDetailInfo.ImageCategory("全部", -10001);
        categoryList.add(0, total);
        AlbumTitleAdapter albumTitleAdapter = new AlbumTitleAdapter(categoryList);
        recyclerView.setAdapter(albumTitleAdapter);
        albumTitleAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Highlights the tapped title and smooth-scrolls the pager to the same index.
                albumTitleAdapter.setSelectedPosition(position);
                viewPager.setCurrentItem(position, true);
            }
        });
        List<OilstationAlbumFragment> fragments = new ArrayList<>();
        // Example: categories [全部, A (id 1), B (id 2)] with images in ids 1, 2, 1 give pages of 3,
        // 2 and 1 URLs.
        for (int i = 0; i < categoryList.size(); i++) {
            ArrayList<String> strings = new ArrayList<>();
            for (OilStationDetailInfo.StationImage stationImage : detailInfo.getImageList()) {
                // The marker id takes every image; other categories keep only images whose
                // attaCategoryId matches.
                if (categoryList.get(i).getCategoryId() == -10001) {
                    strings.add(stationImage.getImageUrl());
                } else {
                    if (stationImage.getAttaCategoryId() == categoryList.get(i).getCategoryId()) {
                        strings.add(stationImage.getImageUrl());
                    }
                }
            }
            OilstationAlbumFragment oilstationAlbumFragment = new OilstationAlbumFragment();
            Bundle bundle = new Bundle();
            // The URLs reach the fragment through its arguments under the PAGE_DATA key.
            bundle.putStringArrayList("PAGE_DATA", strings);
            oilstationAlbumFragment.setArguments(bundle);
            fragments.add(oilstationAlbumFragment);
        }
        // Keeps up to four pages on each side of the current one alive instead of rebuilding them
        // on swipe.
        viewPager.setOffscreenPageLimit(4);
        viewPager.setAdapter(new AlbumPagerAdapter(getSupportFragmentManager(), fragments));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                NBSActionInstrumentation.onPageSelectedEnter(position, this);
                super.onPageSelected(position);
                // Mirrors a page change onto the title row and scrolls it so the matching title is
                // on screen.
                albumTitleAdapter.setSelectedPosition(position);
                recyclerView.scrollToPosition(position);
                NBSActionInstrumentation.onPageSelectedExit();
            }
        });
    }

    /**
     * selectedPosition starts at 0, so the all-photos title is highlighted first; it is compared
     * with each row's layout position.
     */
    static class AlbumTitleAdapter extends BaseQuickAdapter<OilStationDetailInfo.ImageCategory, BaseViewHolder> {

        public AlbumTitleAdapter(List list) {
            super(R.layout.item_title_album, list);
        }

        private int selectedPosition;

        /**
         * Redraws every title so the previous one loses its highlight.
         */
        public void setSelectedPosition(int selectedPosition) {
            this.selectedPosition = selectedPosition;
            notifyDataSetChanged();
        }

        @Override
        public void convert(BaseViewHolder helper, OilStationDetailInfo.ImageCategory item) {
            bindItem(helper, item);
        }

        protected void bindItem(BaseViewHolder helper, OilStationDetailInfo.ImageCategory item) {
            TextView tv_title = helper.getView(R.id.tv_title);
            tv_title.setText(item.getCategoryName());
            // The selected title is bold at 16 and shows shadowLayout; others are normal at 13
            // with the shadow invisible but still taking space.
            boolean isSelect = selectedPosition == helper.getLayoutPosition();
            tv_title.setTypeface(Typeface.defaultFromStyle(isSelect ? Typeface.BOLD : Typeface.NORMAL));//设置字体样式
            tv_title.setTextSize(isSelect ? 16 : 13);
            helper.setVisible(R.id.shadowLayout, isSelect);
        }
    }

    static class AlbumPagerAdapter extends FragmentPagerAdapter {
        private List<OilstationAlbumFragment> fragments;

        public AlbumPagerAdapter(FragmentManager fm, List<OilstationAlbumFragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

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
            // Titles live in the RecyclerView, so pages carry none.
            return "";
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // POSITION_NONE makes the pager treat every page as changed whenever the adapter is
            // notified.
            return POSITION_NONE;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate so the base class's creation work falls between the
        // start and end hooks.
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int arg0, KeyEvent arg1) {
        // Records the key press, then leaves handling to the base class.
        NBSActionInstrumentation.onKeyDownAction(arg0, this.getClass().getName());
        return super.onKeyDown(arg0, arg1);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}
