/*
 * Builds a centered dialog from one layout and keeps references to its views, so every setter just
 * changes a view. Click handling is wired once in the constructor and reads the listener fields
 * only at click time. Listeners can therefore be set or replaced at any point before the click.
 * Both setSingleButton and setCancelText toggle between one and two buttons, so whichever runs
 * last decides the layout. Many setters are aliases that forward to one implementation.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrato.oiladd.laolv.R;

/**
 * 通用提示对话框：图标、标题、内容，加一个或两个按钮（取消 / 确定）。
 * ColoredDialog、MessageDialog、AgreementDialog、RecognizeErrorDialog、GiftDialog、OilBeanDialog
 * 都是它，只是各调用处叫法不同。点任一按钮先关闭对话框，再回调该按钮的监听（可为 null）。
 */
public class PayHintDialog extends Dialog {
    private ImageView iconView;
    private TextView titleView;
    private TextView messageView;
    private TextView cancelView;
    private TextView submitView;
    private View buttonDivider;
    private View.OnClickListener submitListener;
    private View.OnClickListener cancelListener;

    public PayHintDialog(Activity activity) {
        super(activity, R.style.generic_dialog_style);
        View rootView = View.inflate(activity, R.layout.unnamed_dialog_hint, null);
        iconView = (ImageView) rootView.findViewById(R.id.iv_hint_icon);
        titleView = (TextView) rootView.findViewById(R.id.tv_hint_title);
        messageView = (TextView) rootView.findViewById(R.id.tv_hint_message);
        cancelView = (TextView) rootView.findViewById(R.id.tv_hint_cancel);
        submitView = (TextView) rootView.findViewById(R.id.tv_hint_submit);
        buttonDivider = rootView.findViewById(R.id.view_hint_divider);
        submitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first means a listener that calls show() again leaves the dialog open
                // instead of having it closed right afterwards.
                dismiss();
                if (submitListener != null) {
                    submitListener.onClick(v);
                }
            }
        });
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (cancelListener != null) {
                    cancelListener.onClick(v);
                }
            }
        });
        // 宽度为屏幕宽减去两边各 40dp，高度随内容
        setContentView(rootView, new ViewGroup.LayoutParams(activity.getResources().getDisplayMetrics().widthPixels - AppUtils.dp2px(80.0F), ViewGroup.LayoutParams.WRAP_CONTENT));
        getWindow().setGravity(Gravity.CENTER);
        // The back key and outside taps close the dialog without going through the button
        // handlers, so cancelListener is not called in those cases.
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    /**
     * 标题为空时隐藏标题行；默认标题是“温馨提示”
     */
    @Override
    public void setTitle(CharSequence title) {
        titleView.setText(title);
        // A null or empty title hides the whole row, which moves the message up; setting a
        // non-empty title later shows the row again.
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
    }

    public void setTitleText(String title) {
        setTitle(title);
    }

    public void setHintTitle(String title) {
        setTitle(title);
    }

    /**
     * Changes only visibility and leaves the text; a later setTitle overrides this choice.
     */
    public void setTitleVisible(boolean visible) {
        titleView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public TextView getTitleView() {
        return titleView;
    }

    public void setMessage(CharSequence message) {
        messageView.setText(message);
    }

    public void setContent(CharSequence content) {
        setMessage(content);
    }

    public TextView getMessageView() {
        return messageView;
    }

    public TextView getContentView() {
        return getMessageView();
    }

    public TextView getSubmitView() {
        return submitView;
    }

    public TextView getCancelView() {
        return cancelView;
    }

    public void setSubmitText(String text) {
        submitView.setText(text);
    }

    public void setConfirmText(String text) {
        setSubmitText(text);
    }

    /**
     * 设置取消按钮文字，同时回到两个按钮的样式
     */
    public void setCancelText(String text) {
        cancelView.setText(text);
        // Calling this after setSingleButton(true) brings the cancel button and divider back, so a
        // single-button setup must not set cancel text afterwards.
        setSingleButton(false);
    }

    /**
     * Stored and read at click time; a null listener means the button only closes the dialog.
     */
    public void setSubmitListner(View.OnClickListener listener) {
        this.submitListener = listener;
    }

    public void setCancleListner(View.OnClickListener listener) {
        this.cancelListener = listener;
    }

    /**
     * 只留一个按钮（文字、点击监听），并显示对话框
     */
    public void setSubmitButton(String text, View.OnClickListener listener) {
        setSingleButton(true);
        setSubmitText(text);
        setSubmitListner(listener);
        // Unlike the plain setters, this also shows the dialog, so it belongs at the end of a
        // setup sequence.
        show();
    }

    /**
     * 同上，按钮文字用给定的颜色资源
     */
    public void setSubmitButton(String text, int colorRes, View.OnClickListener listener) {
        // colorRes is a color resource id, not a color value, and the color stays on the button
        // for any later use of this dialog.
        submitView.setTextColor(ContextCompat.getColor(getContext(), colorRes));
        setSubmitButton(text, listener);
    }

    public void setKnownButton(String text, View.OnClickListener listener) {
        setSubmitButton(text, listener);
    }

    /**
     * 顶部图标，0 表示不显示
     */
    public void setIcon(int iconRes) {
        if (iconRes == 0) {
            iconView.setVisibility(View.GONE);
        } else {
            iconView.setImageResource(iconRes);
            iconView.setVisibility(View.VISIBLE);
        }
    }

    public void setIconRes(int iconRes) {
        setIcon(iconRes);
    }

    /**
     * 取消按钮文字左侧的图标，0 表示不显示
     */
    public void setCancelIconRes(int iconRes) {
        // Passes the id straight to setCompoundDrawablesWithIntrinsicBounds, which clears the left
        // drawable when given 0.
        cancelView.setCompoundDrawablesWithIntrinsicBounds(iconRes, 0, 0, 0);
    }

    /**
     * Hides or shows the cancel button and divider together; the submit button stays visible in
     * both cases.
     */
    protected void setSingleButton(boolean single) {
        cancelView.setVisibility(single ? View.GONE : View.VISIBLE);
        buttonDivider.setVisibility(single ? View.GONE : View.VISIBLE);
    }
}
