/*
 * Inflates the station list header with no parent and binds its banner wrapper, banner and
 * search-condition view. It exposes the root view for a list to attach and lets callers start or
 * stop banner auto-play.
 */
package com.solrato.laolv.ui.main;

import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.geek.banner.Banner;
import com.solrato.laolv.base.BaseActivity;
import com.solrato.oiladd.laolv.R;

/**
 * 加油站列表的header
 */
public class OilStationHeader {
    @BindView(R.id.layout_banner)
    ViewGroup layout_banner;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.searchConditionView)
    SearchConditionView searchConditionView;

    private View header;
    private BaseActivity activity;

    public OilStationHeader(BaseActivity activity) {
        this.activity = activity;
        initView();
    }

    private void initView() {
        // With a null parent, the header gets its layout params from whatever view it is later
        // attached to.
        header = activity.getLayoutInflater().inflate(R.layout.oil_station_header, null);
        ButterKnife.bind(this, header);
    }

    public View getHeader() {
        return header;
    }

    public Banner getBanner() {
        return banner;
    }

    public SearchConditionView getSearchConditionView() {
        return searchConditionView;
    }

    public void setBannerRunning(boolean running) {
        // true starts auto-play and false stops it; callers decide when, for example when the list
        // becomes visible.
        if (running) {
            banner.startAutoPlay();
        } else {
            banner.stopAutoPlay();
        }
    }
}
