/*
 * Renders one row of a recommended fuel station list through BaseQuickAdapter, which calls convert
 * for each visible row with that row's DataBean. A row shows name, address, route direction,
 * distance, the first fuel entry's price and saving, activity descriptions and a recommendation
 * text. Rows with status 1 get normal styling and a tappable distance that opens a map choice
 * dialog. Other rows are greyed and labelled with the upgrade text. One SelectMapDialog is created
 * lazily and shared by all rows.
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
import com.solrato.oiladd.laolv.R;

import java.util.List;

import unnamed.AmountFormatter;
import unnamed.AppCache;
import unnamed.AppConstants;
import unnamed.AppUtils;
import unnamed.ImageLoader;

public class OilStationRecommendAdapter extends BaseQuickAdapter<OilStationBean.DataBean, BaseViewHolder> {
	private Activity activity;

	public OilStationRecommendAdapter(Activity activity, List<OilStationBean.DataBean> data) {
		super(R.layout.oil_station_recommend_item_layout, data);
		this.activity = activity;
	}


	@Override
	protected void convert(BaseViewHolder helper, final OilStationBean.DataBean station) {
		ImageView iconImage = helper.getView(R.id.station_icon);
		// Status 1 marks an active station, whose rest label appears only when stationStatus is 0.
		// Any other status greys the row and always shows the upgrade label in that slot.
		if (station.getStatus() == 1) {
			helper.setBackgroundRes(R.id.view_layout, R.drawable.select_white_grey);
			helper.setTextColor(R.id.station_name, AppConstants.blackColor);
			ImageLoader.loadImage(activity,iconImage, R.drawable.imageloader_placeholder, R.mipmap.oil_station_detail_bg, station.getImageUrl());
			if (station.getStationStatus() == 0) {
				helper.setVisible(R.id.station_rest, true);
				helper.setText(R.id.station_rest, AppUtils.getString(R.string.oil_station_resting));
			} else {
				helper.setVisible(R.id.station_rest, false);
			}
		} else {
			helper.setBackgroundColor(R.id.view_layout, AppUtils.getColor(R.color.color_grey_f5));
			helper.setTextColor(R.id.station_name, AppUtils.getColor(R.color.color_grey_9b));
			ImageLoader.loadImage(activity,iconImage, R.drawable.imageloader_placeholder, R.mipmap.oil_station_detail_bg, station.getImageUrl());
			helper.setVisible(R.id.station_rest, true);
			helper.setText(R.id.station_rest, AppUtils.getString(R.string.oil_station_upgrade));
		}
		// setGone(id, visible) shows the view when visible is true and hides it otherwise. The
		// activity area shows when either the one-key-pay case b or a promotion applies, and the
		// distance block always shows.
		boolean b = station.getStatus() == 1 && station.getIsUserSs();
		helper.setGone(R.id.ll_station_activities, b||station.getPromotionStatus());
		helper.setGone(R.id.tv_onekey_pay, b);
		helper.setGone(R.id.tv_oil_gift, station.getPromotionStatus());
		helper.setGone(R.id.ll_distance, true);
		helper.setText(R.id.station_name, station.getOilName());
		helper.setText(R.id.station_address, station.getLocationInfo());
		// Route direction 1 or 2 picks a label; any other value hides it.
		if (station.getRouteDirection() == 1) {
			helper.setGone(R.id.tv_nav, true);
			helper.setText(R.id.tv_nav, AppUtils.getString(R.string.route_oneway));
		} else if (station.getRouteDirection() == 2) {
			helper.setGone(R.id.tv_nav, true);
			helper.setText(R.id.tv_nav, AppUtils.getString(R.string.route_back));
		} else {
			helper.setGone(R.id.tv_nav, false);
		}

		// Without a cached location no distance can be shown. The listener is also cleared,
		// because recycled rows could otherwise keep a listener from an earlier station.
		if (AppCache.getLocation() == null) {
			helper.setText(R.id.distance, AppUtils.getString(R.string.location_unkown));
			helper.setText(R.id.distance_unit, "");
			helper.setOnClickListener(R.id.ll_distance, null);
		} else {
			// formatDistanceMeters returns the number in index 0 and its unit in index 1.
			String[] strs = AppUtils.formatDistanceMeters(station.getDistanceInfo());
			helper.setText(R.id.distance, strs[0]);
			helper.setText(R.id.distance_unit, strs[1]);
			helper.setOnClickListener(R.id.ll_distance, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					NBSActionInstrumentation.onClickEventEnter(v, this);
					if (station.getStatus()==1) {
						// Only active stations open the dialog. It is built once from the
						// adapter's context, which must be an Activity, and each tap only resets
						// its endpoint.
						if (mapDialog == null) {
							mapDialog = new SelectMapDialog((Activity) mContext);
						}
						mapDialog.setEndLocation(station.getLatitude(), station.getLongitude(), station.getLocationInfo());
						mapDialog.show();
					}
					NBSActionInstrumentation.onClickEventExit();
				}
			});
		}

		// 优惠列表
		StringBuilder discounts = new StringBuilder();
		if (!AppUtils.isEmpty(station.getOilLists())) {
			// Only the first fuel entry drives the prices and discounts shown.
			OilStationBean.DataBean.OilListsBean oilListsBean = station.getOilLists().get(0);
			CusFontTextView solratoPrice;
			TextView reducePrice;
			TextView homeOfficePrice;

			if (!AppUtils.isEmpty(oilListsBean.getActDescList())) {
				int size = oilListsBean.getActDescList().size();
				for (int i = 0; i < size; i++) {
					discounts.append(oilListsBean.getActDescList().get(i));
					if (i != size - 1) {
						// Joined with a full-width comma: descriptions A, B, C give "A，B，C".
						discounts.append("，");
					}
				}
			}

			reducePrice = (TextView) helper.getView(R.id.reduce_price);
			homeOfficePrice = (TextView) helper.getView(R.id.home_office_price);
			solratoPrice = (CusFontTextView) helper.getView(R.id.home_solrato_price);

			double marketPrice = AmountFormatter.parsePrice(oilListsBean.getMarketPrice());
			double solratoDB = AmountFormatter.parsePrice(oilListsBean.getSolratoPrice());
			// Example: market 7.50 and own price 7.05 give a diff of 0.45, shown as "省0.45". A
			// diff of zero or less hides both the saving and the struck market price, though their
			// text is still set.
			double diff = marketPrice - solratoDB;
			if (diff <= 0) {
				reducePrice.setVisibility(View.GONE);
				homeOfficePrice.setVisibility(View.GONE);
			} else {
				reducePrice.setVisibility(View.VISIBLE);
				homeOfficePrice.setVisibility(View.VISIBLE);
			}
			reducePrice.setText("省" + String.format("%.2f", diff));
			solratoPrice.setText(oilListsBean.getSolratoPrice());
			homeOfficePrice.setText("￥" + oilListsBean.getMarketPrice());
			// OR-ing the flag keeps the paint's other flags while adding the strike-through.
			homeOfficePrice.getPaint().setFlags(homeOfficePrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
		} else {
			helper.setGone(R.id.reduce_price, false);
			helper.setGone(R.id.home_office_price, false);
			helper.setText(R.id.home_solrato_price, "");
		}

		if (discounts.length() == 0) {
			helper.setGone(R.id.ll_discount, false);
		} else {
			helper.setGone(R.id.ll_discount, true);
			helper.setText(R.id.tv_discount, discounts.toString());
		}
		String recomDesc = station.getRecomDesc();
		if (AppUtils.isEmpty(recomDesc)) {
			helper.setGone(R.id.ll_recommend, false);
		} else {
			helper.setGone(R.id.ll_recommend, true);
			helper.setText(R.id.tv_recommend, recomDesc);
		}
		// The shared content block is hidden only when both the discount line and the
		// recommendation are empty.
		if (discounts.length() == 0 && AppUtils.isEmpty(recomDesc)) {
			helper.setGone(R.id.ll_content, false);
		} else {
			helper.setGone(R.id.ll_content, true);
		}
	}

	/**
	 * Shared across all rows and calls to convert; null until the first tap on an active station's
	 * distance.
	 */
	private SelectMapDialog mapDialog;
}
