/*
 * Shows the extra details of one fuel station: opening hours, busy period and its labels, from an
 * OilStationDetailInfo passed in the launching intent. init reads that object and calls
 * bindStationInfo, which fills the bound views. Labels are split into three groups: icon-and-name
 * cells in a grid, name-and-description rows whose phone numbers can be tapped to dial, and plain
 * names handed to a tag view. Each group's header and container are hidden when the group is
 * empty. The lifecycle overrides only wrap the superclass calls with instrumentation begin and end
 * calls.
 */
package com.solrato.laolv.ui.station.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.solrato.laolv.arch.BaseAndroidViewModel;
import com.solrato.laolv.base.BaseActivity;
import com.solrato.laolv.bean.oil.OilStationDetailBean;
import com.solrato.laolv.bean.oil.OilStationDetailInfo;
import com.solrato.laolv.widget.view.HomeStationTagView;
import com.solrato.laolv.widget.view.MyGridView;
import com.solrato.oiladd.laolv.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import unnamed.AppConstants;
import unnamed.AppUtils;
import unnamed.ImageLoader;
import unnamed.StatusBarHelper;

@NBSInstrumented
public class OilStationMoreInfoActivity extends BaseActivity {
	@BindView(R.id.business_hours)
	TextView business_hours;
	@BindView(R.id.layout_busy_time)
	View layout_busy_time;
	@BindView(R.id.tv_busy_time)
	TextView tv_busy_time;
	@BindView(R.id.oil_station_feature)
	View oil_station_feature;
	@BindView(R.id.gridview)
	MyGridView gridview;
	@BindView(R.id.oil_station_characteristic)
	View oil_station_characteristic;
	@BindView(R.id.station_characteristic)
	ViewGroup station_characteristic;
	@BindView(R.id.view_tag)
	HomeStationTagView view_tag;

	/**
	 * Joined opening hours. buildOpenTimeText only fills it while it is empty, so binding again
	 * does not append the list a second time.
	 */
	private StringBuilder openTimeText = new StringBuilder();
	/**
	 * Set only in init, and only when the extra has the expected type; otherwise it stays null and
	 * nothing is bound.
	 */
	private OilStationDetailInfo stationDetail;

	@Override
	public int getLayoutId() {
		return R.layout.activity_oil_station_more_info;
	}

	@NonNull
	@Override
	public List<BaseAndroidViewModel> attachViewModel() {
		return viewModels;
	}

	@Override
	public void init() {
		statusBarEnabled = false;
		StatusBarHelper.applyStatusBar(this);
		Serializable serializableExtra = getIntent().getSerializableExtra("PAGE_DATA");
		// Any other extra, including a missing one, leaves the views as the layout defines them.
		if (serializableExtra instanceof OilStationDetailInfo) {
			stationDetail = (OilStationDetailInfo) serializableExtra;
			bindStationInfo();
		}
	}

	/**
	 * Requires stationDetail to be set. It reads getOpenTime and getLabelVos without null checks,
	 * so both lists must be present.
	 */
	private void bindStationInfo() {
		//油站营业时间
		buildOpenTimeText();
		business_hours.setText(openTimeText.toString());

		//繁忙时段
		if (AppUtils.isEmpty(stationDetail.getBusytime())) {
			layout_busy_time.setVisibility(View.GONE);
		} else {
			layout_busy_time.setVisibility(View.VISIBLE);
			tv_busy_time.setText(stationDetail.getBusytime());
		}

		//加油站特色(包括gridview和textView形式)
		List<OilStationDetailBean.LabelVosBean> labelVos = stationDetail.getLabelVos();
		final List<OilStationDetailBean.LabelVosBean> featureLabels = new ArrayList<>();
		final List<OilStationDetailBean.LabelVosBean> characteristicLabels = new ArrayList<>();
		final List<String> tagLabels = new ArrayList<>();
		// The checks run in order. Label type 1 always goes to the grid, even with a description.
		// Any other label goes to the description rows if it has a description, and otherwise only
		// its name goes to the tag view.
		for (OilStationDetailBean.LabelVosBean bean : labelVos) {
			if (bean.getLabelType() == 1) {
				featureLabels.add(bean);
			} else if (!AppUtils.isEmpty(bean.getLabelDes())) {
				characteristicLabels.add(bean);
			} else {
				tagLabels.add(bean.getLabelName());
			}
		}
		//gridview形式的特征
		if (AppUtils.isEmpty(featureLabels)) {
			oil_station_feature.setVisibility(View.GONE);
			gridview.setVisibility(View.GONE);
		} else {
			oil_station_feature.setVisibility(View.VISIBLE);
			gridview.setVisibility(View.VISIBLE);
			// The anonymous adapter captures the final featureLabels list, so the grid shows
			// exactly the labels collected above.
			gridview.setAdapter(new BaseAdapter() {
				@Override
				public int getCount() {
					return featureLabels.size();
				}

				@Override
				public OilStationDetailBean.LabelVosBean getItem(int position) {
					return getLabelVo(position);
				}

				@Override
				public long getItemId(int position) {
					return position;
				}

				@Override
				public View getView(int position, View convertView, ViewGroup parent) {
					// Recycled cells are reused as they are; the text and icon are set again on
					// every call, so a reused cell never keeps an old label.
					if (convertView == null) {
						convertView = View.inflate(OilStationMoreInfoActivity.this, R.layout.oil_station_feature_item2, null);
					}
					ImageView iv_item = (ImageView) convertView.findViewById(R.id.iv_item);
					TextView tv_item = (TextView) convertView.findViewById(R.id.tv_item);
					tv_item.setText(featureLabels.get(position).getLabelName());
					ImageLoader.loadImage(OilStationMoreInfoActivity.this, iv_item, featureLabels.get(position).getLabelIconUrl());
					return convertView;
				}

				public OilStationDetailBean.LabelVosBean getLabelVo(int index) {
					return featureLabels.get(index);
				}
			});
		}

		//textView形式的特征
		if (AppUtils.isEmpty(characteristicLabels) && AppUtils.isEmpty(tagLabels)) {
			oil_station_characteristic.setVisibility(View.GONE);
			station_characteristic.setVisibility(View.GONE);
			view_tag.setVisibility(View.GONE);
		} else {
			//characteristicLabels
			if (AppUtils.isEmpty(characteristicLabels)) {
				station_characteristic.setVisibility(View.GONE);
			} else {
				station_characteristic.setVisibility(View.VISIBLE);
				// Clears earlier rows so that binding again does not stack duplicates.
				station_characteristic.removeAllViews();
				for (OilStationDetailBean.LabelVosBean bean : characteristicLabels) {
					View inflate = View.inflate(this, R.layout.oil_station_list_tag_item_layout, null);
					TextView tag_value = (TextView) inflate.findViewById(R.id.tag_value);
					TextView tag_des = (TextView) inflate.findViewById(R.id.tag_des);
					final String labelDes = bean.getLabelDes();
					tag_value.setText(bean.getLabelName());
					// Every phone number found in the description becomes a grey, non-underlined
					// span that dials that number when tapped.
					List<String> list = AppUtils.extractPhoneNumbers(labelDes);
					final SpannableString ss = new SpannableString(labelDes);
					if (!AppUtils.isEmpty(list)) {
						// The span starts at the first indexOf match. If a number is not found
						// verbatim, indexOf gives -1 and setSpan throws; the catch then keeps the
						// spans added so far and the text is still shown.
						try {
							for (final String s : list) {
								int start = labelDes.indexOf(s);
								ss.setSpan(new ClickableSpan() {
									@Override
									public void updateDrawState(@NonNull TextPaint ds) {
										super.updateDrawState(ds);
										ds.setColor(AppConstants.greyColor);
										ds.setUnderlineText(false);
									}

									@Override
									public void onClick(@NonNull View widget) {
										NBSActionInstrumentation.onClickEventEnter(widget, this);
										//拨打号码
										AppUtils.dialPhone(OilStationMoreInfoActivity.this, s);
										NBSActionInstrumentation.onClickEventExit();
									}
								}, start, s.length() + start, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					tag_des.setText(ss);
					// Without LinkMovementMethod the ClickableSpans would get no touch events and
					// tapping a number would do nothing.
					tag_des.setMovementMethod(LinkMovementMethod.getInstance());
					station_characteristic.addView(inflate);
				}
				
				// Posted so it runs after layout, when the name views have real widths. It lines
				// up the description column by giving every name the widest name's width. For
				// example, widths 120, 96 and 140 px all become 140.
				station_characteristic.post(() -> {
					LinearLayout.LayoutParams layoutParams = null;
					int max = 0;
					for (int i = 0; i < station_characteristic.getChildCount(); i++) {
						View childAt = station_characteristic.getChildAt(i);
						TextView tag_value1 = (TextView) childAt.findViewById(R.id.tag_value);
						if (layoutParams == null) {
							// The first row's LayoutParams object is reused: its width is changed
							// and it is set on every name view.
							layoutParams = (LinearLayout.LayoutParams) tag_value1.getLayoutParams();
						}
						int width = tag_value1.getWidth();
						if (width > max) {
							max = width;
						}
					}
					if (layoutParams != null) {
						layoutParams.width = max;
						for (int i = 0; i < station_characteristic.getChildCount(); i++) {
							View childAt = station_characteristic.getChildAt(i);
							TextView tag_value1 = (TextView) childAt.findViewById(R.id.tag_value);
							tag_value1.setLayoutParams(layoutParams);
						}
					}
				});
			}

			//tagLabels
			if (AppUtils.isEmpty(tagLabels)) {
				view_tag.setVisibility(View.GONE);
			} else {
				view_tag.setDatas(tagLabels);
			}
		}
	}

	/**
	 * Entries are joined two per line: a comma goes after even indices and a newline after odd
	 * ones. For example, three ranges a, b, c give "a, b\nc". A single entry gives just that
	 * entry.
	 */
	private void buildOpenTimeText() {
		if (TextUtils.isEmpty(openTimeText)) {
			int size = stationDetail.getOpenTime().size();
			for (int i = 0; i <= size - 1; i++) {
				openTimeText.append(stationDetail.getOpenTime().get(i));
				if (i != size - 1) {
					if ((i % 2) == 1) {
						openTimeText.append("\n");
					} else {
						openTimeText.append(", ");
					}
				}
			}
		}
	}

	/**
	 * Each lifecycle override only brackets the superclass call with instrumentation calls; the
	 * screen's own logic starts in init.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		NBSTraceEngine.startTracing(this.getClass().getName());
		super.onCreate(savedInstanceState);
		NBSAppInstrumentation.activityCreateEndIns();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onRestart(){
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
		super.onStop();}
}
