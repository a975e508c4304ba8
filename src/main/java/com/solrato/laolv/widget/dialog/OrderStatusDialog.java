/*
 * Bottom-sheet picker of order status filters. statusNames and statusCodes are parallel arrays.
 * The constructor pairs their entries by index into StatusItems, selects the first one and hands
 * the list to StatusAdapter. Tapping a row marks only that item as selected, redraws the list,
 * dismisses the dialog and passes the item to the listener, which can read its code. The back view
 * dismisses the dialog without any callback.
 */
package com.solrato.laolv.widget.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.solrato.laolv.base.BaseActivity;
import com.solrato.laolv.widget.view.CustomerRecyclerView;
import com.solrato.oiladd.laolv.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppCache;
import unnamed.AppConstants;
import unnamed.AppUtils;

public class OrderStatusDialog extends Dialog {

    private BaseActivity activity;
    /**
     * Holds the StatusItem list, whose selected flags record the current choice.
     */
    private StatusAdapter adapter;

    @BindView(R.id.recyclerView)
    CustomerRecyclerView recyclerView;

    /**
     * Display names; index i must line up with statusCodes[i].
     */
    public static final String statusNames[] = {
            "全部状态",
            "待付款",
            "已付款",
            "已退款",
    };

    /**
     * One code per status; the empty code belongs to the all-statuses entry at index 0.
     */
    public static final String statusCodes[] = {
            "",
            "1",
            "30",
            "50",
    };

    public OrderStatusDialog(BaseActivity activity) {
        super(activity, R.style.generic_dialog_style);
        this.activity = activity;
        View view = View.inflate(activity, R.layout.dialog_order_status_layout, null);
        ButterKnife.bind(this, view);
        // Height wraps the list content.
        setContentView(view, new ViewGroup.LayoutParams(AppCache.screenWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialog_bottom_anim);  //设置窗口弹出动画
        setCancelable(true);
        setCanceledOnTouchOutside(true);

        List<StatusItem> statuses = new ArrayList<>();
        // The loop runs over statusCodes, so statusNames needs at least as many entries; index 0
        // starts out selected.
        for (int i = 0; i < statusCodes.length; i++) {
            statuses.add(new StatusItem(statusCodes[i], statusNames[i], i == 0));
        }
        adapter = new StatusAdapter(statuses);
        // An empty View is set as the adapter header, above the status rows.
        adapter.setHeaderView(new View(activity));
        recyclerView.setAdapter(adapter);
    }

    @OnClick(R.id.back)
    public void onBack(View view) {
        dismiss();
    }

    /**
     * One status row, holding its filter code, its label text and whether it is the current
     * choice.
     */
    public class StatusItem {
        private boolean selected;
        private String code, text;

        public StatusItem(String code, String text, boolean selected) {
            this.code = code;
            this.text = text;
            this.selected = selected;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public String getCode() {
            return code;
        }

        public String getText() {
            return text;
        }
    }

    class StatusAdapter extends BaseQuickAdapter<StatusItem, BaseViewHolder> {

        public StatusAdapter(List<StatusItem> data) {
            super(R.layout.dialog_order_status_item, data);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder helper, StatusItem item) {
            bindItem(helper, item);
        }

        protected void bindItem(@NonNull BaseViewHolder helper, final StatusItem item) {
            helper.setText(R.id.tv_status, item.text);
            // Selected rows use the theme colour on a tinted background; the others are black on
            // white.
            helper.setTextColor(R.id.tv_status, item.isSelected() ? AppConstants.themeColor : AppConstants.blackColor);
            helper.setBackgroundColor(R.id.tv_status, item.isSelected() ? AppUtils.getColor(R.color.color_shadow_layout_theme_10) : Color.WHITE);
            helper.setOnClickListener(R.id.tv_status, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    // Items are compared by identity, so exactly the tapped item ends up selected,
                    // and the choice persists if this dialog is shown again.
                    for (StatusItem status : getData()) {
                        status.setSelected(item == status);
                    }
                    // Redraws every row so that the old and new selection colours update.
                    notifyDataSetChanged();
                    dismiss();
                    if (listener!=null){
                        listener.onStatusSelected(item);
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
    }

    /**
     * Receives the chosen StatusItem; while it is null, a tap only updates the selection and
     * dismisses the dialog.
     */
    private OnStatusSelectedListener listener;

    public interface OnStatusSelectedListener {
        void onStatusSelected(StatusItem item);
    }

    public void setListener(OnStatusSelectedListener listener) {
        this.listener = listener;
    }
}
