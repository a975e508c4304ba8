/*
 * Builds one TextView box per code position in the constructor and mirrors the EditText laid over
 * them into the boxes after every edit. inputContent keeps the last seen text, so afterTextChanged
 * can detect a deletion by comparing lengths; showContent then repaints all boxes before any
 * listener call. reset clears the EditText and so goes through the same watcher.
 */
package com.solrato.laolv.widget.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solrato.oiladd.laolv.R;

import unnamed.AppUtils;

/**
 * 验证码输入框：一排格子（个数为 R.integer.verify_code_max_length），上面盖一个透明的 EditText。
 * 每输入一位显示在对应格子里，下一个要输入的格子高亮；输满时回调 onInputComplete，删除时回调 onInputCleared。
 */
public class VerifyCodeView extends RelativeLayout {

    private LinearLayout ll_code_boxes;
    private EditText et_code_input;
    private TextView[] codeBoxes;
    private int codeLength;
    private String inputContent = "";
    private InputCompleteListener inputCompleteListener;

    public VerifyCodeView(Context context) {
        this(context, null);
    }

    public VerifyCodeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerifyCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View.inflate(context, R.layout.verify_code_view_layout, this);
        ll_code_boxes = findViewById(R.id.ll_code_boxes);
        et_code_input = findViewById(R.id.et_code_input);

        codeLength = getResources().getInteger(R.integer.verify_code_max_length);
        codeBoxes = new TextView[codeLength];
        for (int i = 0; i < codeLength; i++) {
            TextView box = new TextView(context);
            box.setGravity(Gravity.CENTER);
            box.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
            box.setTextColor(AppUtils.getColor(R.color.color_black_33));
            // Zero width with weight 1 makes all boxes share the row width equally; each box is
            // 48dp tall with 5dp on both sides.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, AppUtils.dp2px(48), 1);
            layoutParams.leftMargin = layoutParams.rightMargin = AppUtils.dp2px(5);
            ll_code_boxes.addView(box, layoutParams);
            codeBoxes[i] = box;
        }
        // Paints the empty state before any typing: no digits, and the first box highlighted.
        showContent();

        et_code_input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String content = s.toString();
                // Must be computed before inputContent is overwritten below.
                boolean deleted = content.length() < inputContent.length();
                inputContent = content;
                showContent();
                // The boxes are already updated, so a missing listener only skips the callbacks.
                if (inputCompleteListener == null) return;
                // With codeLength 6, typing the sixth character reports complete; going from 6 to
                // 5 or from 5 to 4 characters reports cleared; adding a character below 6 reports
                // nothing. Text longer than codeLength also counts as complete, though only the
                // first codeLength characters are shown.
                if (content.length() >= codeLength) {
                    inputCompleteListener.onInputComplete();
                } else if (deleted) {
                    inputCompleteListener.onInputCleared();
                }
            }
        });
    }

    /**
     * 格子 i 显示第 i 位；下一个要输入的格子（输满时为最后一格）用主题色边框
     */
    private void showContent() {
        // Empty input highlights box 0; with codeLength 6 and 6 characters, min(6, 5) keeps the
        // highlight on the last box instead of running past the array.
        int active = Math.min(inputContent.length(), codeLength - 1);
        for (int i = 0; i < codeLength; i++) {
            codeBoxes[i].setText(i < inputContent.length() ? String.valueOf(inputContent.charAt(i)) : "");
            codeBoxes[i].setBackgroundResource(i == active ? R.drawable.shape_theme_stroke_corner : R.drawable.shape_grey_stroke_corner);
        }
    }

    public EditText getEditText() {
        return et_code_input;
    }

    /**
     * Returns the text as of the last afterTextChanged, not a fresh read of the EditText.
     */
    public String getEditContent() {
        return inputContent;
    }

    /**
     * 清空已输入的内容
     */
    public void reset() {
        // Fires the watcher, so a listener that is set gets onInputCleared if anything had been
        // typed.
        et_code_input.setText("");
    }

    public void setInputCompleteListener(InputCompleteListener inputCompleteListener) {
        this.inputCompleteListener = inputCompleteListener;
    }

    public interface InputCompleteListener {
        /**
         * 已输满 verify_code_max_length 位
         */
        void onInputComplete();

        /**
         * 删除了已输入的内容（不再是完整的验证码）
         */
        void onInputCleared();
    }
}
