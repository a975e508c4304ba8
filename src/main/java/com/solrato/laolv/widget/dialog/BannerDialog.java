/*
 * Shows an ad image in a centered dialog with a close button. Callers pass region, filter and
 * station-menu data through setFilters and a result callback through setCallback, then call
 * showBanner. showBanner loads the image file and, when the ad has an enabled, non-empty route,
 * builds an AdClickHandler from the stored values, so tapping the image runs the handler and
 * closes the dialog. setFilters and setCallback must run before showBanner, because showBanner
 * hands the handler the values held at that moment.
 */
package com.solrato.laolv.widget.dialog;

import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.solrato.laolv.base.BaseActivity;
import com.solrato.laolv.bean.global.RegionsBean;
import com.solrato.laolv.bean.oil.OilStationMenu;
import com.solrato.laolv.bean.person.AdBean;
import com.solrato.oiladd.laolv.R;

import java.io.File;
import java.util.List;

import unnamed.AppCache;
import unnamed.AdClickHandler;
import unnamed.OnResultCallback;
import unnamed.ImageLoader;
import unnamed.AppUtils;

public class BannerDialog extends Dialog {
    @BindView(R.id.iv_banner)
    ImageView iv_banner;
    @BindView(R.id.iv_close)
    ImageView iv_close;
    @BindView(R.id.rl_banner)
    View rl_banner;
    private BaseActivity activity;
    private AdClickHandler adClickHandler;
    private List<OilStationMenu.SkuFilterVo> skuFilters;
    /**
     * Starts as two nulls. setFilters replaces the whole array rather than filling it, so if
     * setFilters never runs, the handler receives these two null entries.
     */
    private String[] regionCodes = new String[2];
    private OilStationMenu stationMenu;
    private OnResultCallback<String> callback;
    private List<RegionsBean.ProvenceVosBean> provinces;

    public BannerDialog(BaseActivity activity) {
        super(activity, R.style.generic_dialog_style);
        this.activity = activity;
        View inflate = View.inflate(activity, R.layout.dialog_banner_layout, null);
        ButterKnife.bind(this, inflate);

        // banner keeps a 13:15 width to height ratio
        int width = AppCache.screenWidth - AppUtils.dp2px(40.0F);
        // Height follows width at 15/13 with integer division. For example, a 1080 px screen with
        // dp2px(40) = 120 gives width 960 and height 14400 / 13 = 1107.
        int height = (width * 15) / 13;
        setContentView(inflate, new ViewGroup.LayoutParams(width, height));
        getWindow().setGravity(Gravity.CENTER);
        setCancelable(true);
        // Back closes the dialog but outside taps do not, so it ends through the close button,
        // back, or a route tap.
        setCanceledOnTouchOutside(false);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                NBSActionInstrumentation.onClickEventEnter(view,this);
                dismiss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    public void showBanner(AdBean adBean, File adfile) {
        ImageLoader.load(activity, iv_banner, R.drawable.imageloader_placeholder, adfile);
        // Without an enabled route, no listener is attached, so tapping the image does nothing and
        // adClickHandler stays null.
        if (adBean.getAdRouteStatus() && !AppUtils.isEmpty(adBean.getAdRoute())) {
            adClickHandler =
                new AdClickHandler(activity, adBean.getAdId(), adBean.getRouteType(), adBean.getAdTitle(),
                    adBean.getAdRoute(), 1);
            adClickHandler.setCallback(callback);
            adClickHandler.setOilStationId(adBean.getId());
            adClickHandler.initMapData(skuFilters, regionCodes, stationMenu, provinces);

            iv_banner.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    NBSActionInstrumentation.onClickEventEnter(view,this);
                    adClickHandler.onClick(view);
                    dismiss();
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
    }

    public void setFilters(List<OilStationMenu.SkuFilterVo> skuFilterList, String[] codes,
        OilStationMenu head, List<RegionsBean.ProvenceVosBean> provenceVos) {
        this.skuFilters = skuFilterList;
        regionCodes = codes;
        stationMenu = head;
        provinces = provenceVos;
    }

    public void setCallback(OnResultCallback<String> callback2) {
        callback = callback2;
    }
}
