/*
 * A popup window that tells an optional DismissListener each time it is dismissed. Its title and
 * list fields are filled in by GasTypeSelectDialog_ViewBinding, not by this class.
 */
package com.solrato.laolv.widget.dialog;

import android.support.v7.widget.RecyclerView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;

import com.solrato.oiladd.laolv.R;

public class GasTypeSelectDialog extends PopupWindow {
    @BindView(com.umeng.umcrash.R.id.title)
    TextView title;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private DismissListener listener;

    @Override
    public void dismiss() {
        // The listener is called only after super.dismiss() has closed the popup, and only when
        // one is set.
        super.dismiss();
        if (listener != null) {
            listener.onDismiss();
        }
    }

    public interface DismissListener {
        void onDismiss();
    }
}
