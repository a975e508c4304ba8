/*
 * Builds a screen-wide dialog anchored to the bottom in the constructor: a title chosen by mode, a
 * back button that dismisses, and a list driven by ItemAdapter. The selection lives in selectedId,
 * and each row compares its item's id with it while binding, so setSelectedId only needs a redraw.
 * A row click records the id, redraws, dismisses the dialog and then hands the item to onPicked.
 */
package com.solrato.laolv.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.solrato.laolv.widget.view.CustomerRecyclerView;
import com.solrato.oiladd.laolv.R;

import java.util.List;

import unnamed.AppCache;
import unnamed.AppConstants;
import unnamed.OnResultCallback;
import unnamed.ViewClickListener;

/**
 * 底部弹出的单选列表：mode 0 选车辆类型（每项带说明），mode 1 选车辆所有权。
 * 点一项即记为选中、关闭弹窗并回调 onPicked。
 */
public class VechileTypeDialog extends Dialog {

    /**
     * Any mode other than MODE_VECHILE_TYPE gets the ownership title and hides descriptions.
     */
    public static final int MODE_VECHILE_TYPE = 0;
    public static final int MODE_VECHILE_OWNER = 1;

    private int mode;
    private ItemAdapter adapter;
    /**
     * May be null; a click then still selects and dismisses.
     */
    private OnResultCallback<Item> onPicked;

    /**
     * 选中项的 id，-1 表示没有选中项
     */
    private int selectedId = -1;

    public VechileTypeDialog(Activity activity, int mode, List<Item> items, OnResultCallback<Item> onPicked) {
        super(activity, R.style.generic_dialog_style);
        this.mode = mode;
        this.onPicked = onPicked;
        View view = View.inflate(activity, R.layout.dialog_vechile_type_layout, null);
        // Width is the cached screen width in pixels and height follows the content, so the sheet
        // spans the bottom of the screen.
        setContentView(view, new ViewGroup.LayoutParams(AppCache.screenWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialog_bottom_anim);  //设置窗口弹出动画
        setCancelable(true);
        setCanceledOnTouchOutside(true);

        TextView tv_title = view.findViewById(R.id.tv_title);
        tv_title.setText(mode == MODE_VECHILE_TYPE ? "选择车辆类型" : "选择车辆所有权");
        view.findViewById(R.id.back).setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                dismiss();
            }
        });

        CustomerRecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        // Created before the constructor returns, so setSelectedId can always call
        // notifyDataSetChanged on it.
        adapter = new ItemAdapter(items);
        recyclerView.setAdapter(adapter);
    }

    /**
     * 标出已选的一项（例如按缓存的车辆信息回填时）
     */
    public void setSelectedId(int id) {
        this.selectedId = id;
        adapter.notifyDataSetChanged();
    }

    /**
     * id is the value matched against selectedId; desc may be null, which hides the description
     * line.
     */
    public static class Item {
        public int id;
        public String name;
        public String desc;

        public Item(int id, String name) {
            this(id, name, null);
        }

        public Item(int id, String name, String desc) {
            this.id = id;
            this.name = name;
            this.desc = desc;
        }
    }

    class ItemAdapter extends BaseQuickAdapter<Item, BaseViewHolder> {

        ItemAdapter(List<Item> data) {
            super(R.layout.dialog_vechile_type_item, data);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder helper, final Item item) {
            // Matching by id means two items that share an id would both show as selected.
            boolean selected = item.id == selectedId;
            helper.setText(R.id.tv_name, item.name);
            helper.setTextColor(R.id.tv_name, selected ? AppConstants.themeColor : AppConstants.blackColor);
            // 只有车辆类型显示说明
            helper.setText(R.id.tv_desc, item.desc == null ? "" : item.desc);
            // A desc that is non-null but empty still keeps the description view visible as a
            // blank line.
            helper.setGone(R.id.tv_desc, mode == MODE_VECHILE_TYPE && item.desc != null);
            // setVisible switches between visible and invisible, so the check icon keeps its space
            // and the names stay aligned.
            helper.setVisible(R.id.iv_check, selected);
            helper.setOnClickListener(R.id.ll_item, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    // The id is stored and the list redrawn before dismissing, so reopening this
                    // same dialog shows the new choice; onPicked runs after dismiss has been
                    // requested.
                    selectedId = item.id;
                    notifyDataSetChanged();
                    dismiss();
                    if (onPicked != null) {
                        onPicked.onResult(item);
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
    }
}
