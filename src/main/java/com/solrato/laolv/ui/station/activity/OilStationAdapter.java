/*
 * Fills each oil-station list row from a station bean: status styling, distance with a
 * tap-to-navigate dialog, the first fuel price and its saving, discount text, up to three tags,
 * and, for the favourites source, a checkbox. sourceType picks the analytics event a navigation
 * tap sends and whether the checkbox branch runs, while selectMode switches favourite rows between
 * checking and normal display. The toggle and set methods change the checked flag on the beans in
 * getData() and redraw every row, and getCheckedStationNos reads those flags back.
 */
package com.solrato.laolv.ui.station.activity;

import android.app.Activity;
import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.solrato.laolv.bean.oil.OilStationBean;
import com.solrato.laolv.widget.dialog.SelectMapDialog;
import com.solrato.laolv.widget.view.CusFontTextView;
import com.solrato.laolv.widget.view.HomeStationTagView;
import com.solrato.oiladd.laolv.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.AmountFormatter;
import unnamed.AnalyticsManager;
import unnamed.AppCache;
import unnamed.AppConstants;
import unnamed.AppUtils;
import unnamed.ImageLoader;

public class OilStationAdapter extends BaseQuickAdapter<OilStationBean.DataBean, BaseViewHolder> {
    private int sourceType = 0; //列表来源 0 首页 1 油站搜索 2收藏

    public OilStationAdapter(Activity activity, List<OilStationBean.DataBean> data, int sourceType) {
        super(R.layout.oil_station_list_item_layout, data);
        this.activity = activity;
        this.sourceType = sourceType;

    }

    /**
     * Created on the first navigation tap and then reused by taps from any row; each tap only
     * resets the end location.
     */
    private SelectMapDialog mapDialog;
    private Activity activity;
    /**
     * Starts at 1 and is only read when sourceType is 2.
     */
    private int selectMode = 1; //选择模式 0 勾选条目 1 普通

    @Override
    public void convert(BaseViewHolder helper, OilStationBean.DataBean item) {
        bindItem(helper, item);
    }

    /**
     * Rows are recycled, so each branch below sets the same views that the other branch changes,
     * and nothing from a previous station carries over.
     */
    protected void bindItem(BaseViewHolder helper, final OilStationBean.DataBean item) {
        ImageView stationIcon = helper.getView(R.id.station_icon);
        // Status 1 gives the white background and black name; any other status greys the row and
        // always shows the upgrade notice in station_rest.
        if (item.getStatus() == 1) {//正常
            helper.setBackgroundRes(R.id.view_layout, R.drawable.select_white_grey);
            helper.setTextColor(R.id.station_name, AppConstants.blackColor);
            ImageLoader.loadImage(activity, stationIcon, R.drawable.imageloader_placeholder, R.mipmap.oil_station_detail_bg, item.getImageUrl());
            if (item.getStationStatus() == 0) {//当前时间不营业
                helper.setVisible(R.id.station_rest, true);
                helper.setText(R.id.station_rest, AppUtils.getString(R.string.oil_station_resting));
            } else {
                helper.setVisible(R.id.station_rest, false);
            }
        } else {//油站升级中
            helper.setBackgroundColor(R.id.view_layout, AppUtils.getColor(R.color.color_grey_f5));
            helper.setTextColor(R.id.station_name, AppUtils.getColor(R.color.color_grey_9b));
            ImageLoader.loadImage(activity, stationIcon, R.drawable.imageloader_placeholder, R.mipmap.oil_station_detail_bg, item.getImageUrl());
            helper.setVisible(R.id.station_rest, true);
            helper.setText(R.id.station_rest, AppUtils.getString(R.string.oil_station_upgrade));
        }

        //油站状态正常且 isUserSs 为 true 时显示 tv_onekey_pay;
        //ll_station_activities 在此条件成立或有促销时显示
        boolean orderServiceStatus = item.getStatus() == 1 && item.getIsUserSs();
        // setGone shows a view for true and removes it from layout for false. Example: status 1,
        // isUserSs false, promotion true shows the activities row and the gift, and hides one-key
        // pay.
        helper.setGone(R.id.ll_station_activities, orderServiceStatus || item.getPromotionStatus());
        helper.setGone(R.id.tv_onekey_pay, orderServiceStatus);
        helper.setGone(R.id.tv_oil_gift, item.getPromotionStatus());

        //油站距离
        helper.setGone(R.id.ll_distance, true);
        // ll_distance has just been shown for every row; only favourites in select mode 0 hide it
        // again at the end.
        helper.setText(R.id.station_name, item.getOilName());
        helper.setText(R.id.station_address, item.getLocationInfo());
        if (AppCache.getLocation() == null) {
            helper.setText(R.id.distance, AppUtils.getString(R.string.location_unkown));
            helper.setText(R.id.distance_unit, "");
            // Clearing the listener keeps a recycled row from opening the map for the station it
            // showed before.
            helper.setOnClickListener(R.id.ll_distance, null);
        } else {
            // The formatter returns value and unit separately: index 0 goes to the number view,
            // index 1 to the unit view.
            String[] distanceInfo = AppUtils.formatDistanceMeters(item.getDistanceInfo());
            helper.setText(R.id.distance, distanceInfo[0]);
            helper.setText(R.id.distance_unit, distanceInfo[1]);
            helper.setOnClickListener(R.id.ll_distance, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    // Taps on stations whose status is not 1 do nothing; item is final, so the
                    // listener reads the bean bound when the row was filled.
                    if (item.getStatus() == 1) {//正常
                        switch (sourceType) {
                            case 0:
                                AnalyticsManager.trackEvent("station_list_nav");
                                break;
                            case 1:
                                AnalyticsManager.trackEvent("search_list_nav");
                                break;
                            case 2:
                                AnalyticsManager.trackEvent("user_fav_nav");
                                break;
                            default:
                                break;
                        }
                        if (mapDialog == null) {
                            // The cast needs the adapter's context to be an Activity.
                            mapDialog = new SelectMapDialog((Activity) mContext);
                        }
                        mapDialog.setEndLocation(item.getLatitude(), item.getLongitude(), item.getLocationInfo());
                        mapDialog.show();
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });

        }

        //随单优惠
        StringBuilder discountBuilder = new StringBuilder();
        // Only the first entry of oilLists feeds the price block and the discount text. Its
        // descriptions are joined with a full-width comma, so ["A","B"] gives "A，B".
        if (!AppUtils.isEmpty(item.getOilLists())) {
            OilStationBean.DataBean.OilListsBean oilListsBean = item.getOilLists().get(0);

            if (!AppUtils.isEmpty(oilListsBean.getActDescList())) {
                int len = oilListsBean.getActDescList().size();
                for (int i = 0; i < len; i++) {
                    discountBuilder.append(oilListsBean.getActDescList().get(i));
                    if (i != len - 1) {
                        discountBuilder.append("，");
                    }
                }
            }

            TextView reducePrice = helper.getView(R.id.reduce_price);
            TextView homeOfficePrice = helper.getView(R.id.home_office_price);
            CusFontTextView homeSolratoPrice = helper.getView(R.id.home_solrato_price);
            // Saving is market price minus getSolratoPrice(); 7.50 and 6.80 give 0.70, shown as
            // "省￥0.70". Zero or less hides the saving and the struck-through market price, though
            // their text is still set.
            double reduce = AmountFormatter.toDouble(oilListsBean.getMarketPrice()) - AmountFormatter.toDouble(oilListsBean.getSolratoPrice());

            if (reduce <= 0) {
                reducePrice.setVisibility(View.GONE);
                homeOfficePrice.setVisibility(View.GONE);
            } else {
                reducePrice.setVisibility(View.VISIBLE);
                homeOfficePrice.setVisibility(View.VISIBLE);
            }
            reducePrice.setText("省" + String.format("￥%.2f", reduce));
            homeSolratoPrice.setText(oilListsBean.getSolratoPrice());
            homeOfficePrice.setText("￥" + oilListsBean.getMarketPrice());
            // The strike-through flag is OR-ed onto the existing paint flags, so other flags
            // survive and repeated binds leave it set.
            homeOfficePrice.getPaint().setFlags(homeOfficePrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            // With no fuel entries the saving and market price are removed and the price text is
            // blanked.
            helper.setGone(R.id.reduce_price, false);
            helper.setGone(R.id.home_office_price, false);
            helper.setText(R.id.home_solrato_price, "");
        }

        // An empty builder means no fuel entry or no descriptions, so the discount row is removed.
        if (discountBuilder.length() == 0) {
            helper.setGone(R.id.ll_discount, false);
        } else {
            helper.setGone(R.id.ll_discount, true);
            helper.setText(R.id.tv_discount, discountBuilder.toString());
        }
        HomeStationTagView scrollTagContainer = helper.getView(R.id.tag_layout);
        if (AppUtils.isEmpty(item.getLabelVos())) {
            scrollTagContainer.setVisibility(View.GONE);
        } else {
            List<String> tagList = new ArrayList<>();
            int tls = item.getLabelVos().size();
            // At most three labels are shown; five labels keep only the first three.
            tls = tls > 3 ? 3 : tls;
            for (int i = 0; i < tls; i++) {
                tagList.add(item.getLabelVos().get(i).getLabelName());
            }
            scrollTagContainer.setDatas(tagList);
            scrollTagContainer.setVisibility(View.VISIBLE);
        }

        // Only favourites rows react to selectMode: mode 0 swaps the distance and its shadow for a
        // checkbox whose selected state mirrors item.isChecked().
        if (sourceType == 2) {
            if (selectMode == 0) {//edit mode
                helper.setGone(R.id.ll_distance, false);
                helper.setVisible(R.id.iv_check_station, true);
                helper.setGone(R.id.shadow_distance, false);
                helper.getView(R.id.iv_check_station).setSelected(item.isChecked());
            } else {//none edit mode
                helper.setGone(R.id.ll_distance, true);
                helper.setGone(R.id.iv_check_station, false);
                helper.setGone(R.id.shadow_distance, true);
            }

        }

    }

    /**
     * Flips one bean's flag and then redraws the whole list, not just that row.
     */
    public void toggleChecked(OilStationBean.DataBean item) {
        item.setChecked(!item.isChecked());
        notifyDataSetChanged();
    }

    /**
     * anyUnChecked ends true only when every item is checked, since the first unchecked item
     * breaks out with false. A fully checked list is therefore unchecked and false returned;
     * otherwise all are checked and true returned. An empty list returns true.
     */
    public boolean toggleAllChecked() {

        boolean anyUnChecked = false;
        for (OilStationBean.DataBean dataBean : getData()) {
            anyUnChecked = dataBean.isChecked();
            if (!dataBean.isChecked()) {
                anyUnChecked = dataBean.isChecked();
                break;
            }
        }
        return setAllChecked(!anyUnChecked);
    }

    /**
     * Sets every bean, redraws, and returns the flag it was given.
     */
    public boolean setAllChecked(boolean checked) {
        for (OilStationBean.DataBean dataBean : getData()) {
            dataBean.setChecked(checked);
        }
        notifyDataSetChanged();
        return checked;
    }

    /**
     * Station numbers of checked beans in list order, turned into strings with String.valueOf;
     * empty when none is checked.
     */
    public List<String> getCheckedStationNos() {
        List<String> stationNos = new ArrayList<>();
        for (OilStationBean.DataBean dataBean : getData()) {
            if (dataBean.isChecked()) {
                stationNos.add(String.valueOf(dataBean.getOilStationNo()));
            }
        }
        return stationNos;
    }


    /**
     * Redraws all rows because bindItem reads selectMode for each favourites row.
     */
    public void setSelectMode(int selectMode) {
        this.selectMode = selectMode;
        notifyDataSetChanged();
    }

    public int getSelectMode() {
        return selectMode;
    }
}
