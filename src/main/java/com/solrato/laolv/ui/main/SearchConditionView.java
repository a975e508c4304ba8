/*
 * A LinearLayout holding four tappable entries (sort, oil type, region and more), each a container
 * with a label and an icon. Every constructor inflates the same layout into this view, binds its
 * children with ButterKnife, and registers this view as the click listener of the four containers.
 * onClick maps the id of the tapped container to one method of the single
 * OnConditionsClickListener set through setOnConditionsClick; taps before a listener is set are
 * ignored. Setters change the label texts, and getters expose the labels and icons so callers can
 * restyle them.
 */
package com.solrato.laolv.ui.main;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.solrato.oiladd.laolv.R;

import unnamed.AppUtils;

@NBSInstrumented
public class SearchConditionView extends LinearLayout implements View.OnClickListener{

    /**
     * Inner container measured by getConditionHeight, as opposed to the whole view's height
     * returned by getViewHeight.
     */
    @BindView(R.id.ll_conditions)
    LinearLayout ll_conditions;

    @BindView(R.id.sort_conditions) View sort_conditions;
    @BindView(R.id.sort_name) TextView home_sort_name;
    @BindView(R.id.sort_icon) ImageView sort_icon;

    @BindView(R.id.sort_oil_type) View sort_oil_type;
    @BindView(R.id.sort_oil_type_name) TextView home_sort_oil_type_name;
    @BindView(R.id.sort_oil_type_name_icon) ImageView sort_oil_type_name_icon;

    @BindView(R.id.select_region_type) View select_region_type;
    @BindView(R.id.select_region_name) TextView home_select_region_name;
    @BindView(R.id.select_region_name_icon) ImageView select_region_name_icon;

    @BindView(R.id.select_more_type) View select_more_type;
    @BindView(R.id.select_more_name) TextView select_more_name;
    @BindView(R.id.select_more_icon) ImageView select_more_icon;

    /**
     * Single receiver for all four entries; it is null until setOnConditionsClick is called, and
     * each later call replaces the previous receiver.
     */
    private OnConditionsClickListener listener;

    public SearchConditionView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public SearchConditionView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    public SearchConditionView(Context context) {
        super(context);
        initViews(context);
    }

    /**
     * Inflating with this as root attaches the layout's children to this view and returns this, so
     * the bind call finds the annotated ids among those children.
     */
    private void initViews(Context context) {
        View view = View.inflate(context, R.layout.home_station_search_conditions, this);
        ButterKnife.bind(this, view);

        sort_conditions.setOnClickListener(this);
        sort_oil_type.setOnClickListener(this);
        select_region_type.setOnClickListener(this);
        select_more_type.setOnClickListener(this);
    }

    /**
     * Both height getters return 0 until the view has been laid out.
     */
    public int getViewHeight() {
        return getHeight();
    }

    public int getConditionHeight() {
        return ll_conditions.getHeight();
    }

    /**
     * Hiding uses GONE, so the sort entry takes up no space; the region label's max width is then
     * raised from 60dp to 100dp, and showing the entry restores 60dp.
     */
    public void setConditionsVisible(boolean visible) {
        if (visible) {
            sort_conditions.setVisibility(VISIBLE);
            home_select_region_name.setMaxWidth(AppUtils.dp2px(60.0F));
        } else {
            sort_conditions.setVisibility(GONE);
            home_select_region_name.setMaxWidth(AppUtils.dp2px(100.0F));
        }
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Dispatches by container id; any other id falls through with no callback, and each branch
        // does nothing while listener is null.
        switch (v.getId()) {
            case R.id.sort_conditions:
                if (null != listener) {
                    listener.onSortConditionsClick();
                }
                break;

            case R.id.sort_oil_type:
                if (null != listener) {
                    listener.onOilTypeClick();
                }
                break;

            case R.id.select_region_type:
                if (null != listener) {
                    listener.onRegionTypeClick();
                }
                break;

            case R.id.select_more_type:
                if (null != listener) {
                    listener.onMoreTypeClick();
                }
                break;
        }
        // The exit hook runs after every branch, including ids that match no case.
        NBSActionInstrumentation.onClickEventExit();
    }

    public void setSortName(String sortName) {
        this.home_sort_name.setText(sortName);
    }

    public void setOilTypeName(String oilTypeName) {
        this.home_sort_oil_type_name.setText(oilTypeName);
    }

    public void setRegionName(String regionName) {
        this.home_select_region_name.setText(regionName);
    }

    /**
     * Returns the same TextView as getRegioName.
     */
    public TextView getRegionView() {
        return this.home_select_region_name;
    }

    public void setMoreName(String moreName) {
        this.select_more_name.setText(moreName);
    }

    /**
     * Passing null turns off the callbacks; the containers keep this view as their click listener.
     */
    public void setOnConditionsClick(OnConditionsClickListener listener) {
        this.listener = listener;
    }

    /**
     * One method per entry, each called from onClick on the thread that delivers clicks.
     */
    public interface OnConditionsClickListener {
        void onSortConditionsClick();
        void onOilTypeClick();
        void onRegionTypeClick();
        void onMoreTypeClick();
    }

    public TextView getSortName() {
        return home_sort_name;
    }

    public ImageView getSortNameIcon() {
        return sort_icon;
    }

    public TextView getOilTypeName() {
        return home_sort_oil_type_name;
    }

    public ImageView getOilTypeNameIcon() {
        return sort_oil_type_name_icon;
    }

    public TextView getRegioName() {
        return home_select_region_name;
    }

    public ImageView getRegioNameIcon() {
        return select_region_name_icon;
    }

    public TextView getMoreName() {
        return select_more_name;
    }

    public ImageView getMoreNameIcon() {
        return select_more_icon;
    }
}
