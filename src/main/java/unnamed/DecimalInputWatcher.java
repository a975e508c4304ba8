/*
 * Keeps an EditText's content a valid decimal number by rewriting it after each edit.
 * afterTextChanged runs the text through filter and, if the result differs, replaces the whole
 * content and moves the cursor to the end. The filtering flag stops that replace from re-entering
 * the watcher. filter works in a single pass: it collects an integer part and, after the first
 * accepted dot, a decimal part, and drops every other character.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * 金额/升数输入过滤：只留数字和一个小数点，整数部分最多 maxIntDigits 位，小数最多 maxDecimals 位，
 * 去掉多余的前导 0（"05" → "5"，"00" → "0"），以小数点开头时补 0（".5" → "0.5"）。
 * 回调：onTextValid 在改动前收到原文字，onTextFiltered 在过滤后收到最终文字。
 */
public class DecimalInputWatcher implements TextWatcher {
    private EditText editText;
    private int maxIntDigits;
    private int maxDecimals;
    private Callback callback;
    /**
     * 过滤时改写文字会再次触发本监听，期间不处理
     */
    private boolean filtering;

    public DecimalInputWatcher(EditText editText, int maxIntDigits, int maxDecimals) {
        this(editText, maxIntDigits, maxDecimals, null);
    }

    public DecimalInputWatcher(EditText editText, int maxIntDigits, int maxDecimals, Callback callback) {
        this.editText = editText;
        this.maxIntDigits = maxIntDigits;
        this.maxDecimals = maxDecimals;
        this.callback = callback;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        if (!filtering && callback != null) {
            callback.onTextValid(s);
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (filtering) {
            return;
        }
        String filtered = filter(s.toString());
        // Replacing only on a real change keeps the user's cursor where it was for edits that are
        // already valid.
        if (!filtered.equals(s.toString())) {
            filtering = true;
            s.replace(0, s.length(), filtered);
            filtering = false;
            editText.setSelection(s.length());
        }
        if (callback != null) {
            callback.onTextFiltered(s);
        }
    }

    /**
     * 按规则过滤一段输入
     */
    public String filter(String text) {
        StringBuilder intPart = new StringBuilder();
        StringBuilder decimalPart = null;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '.') {
                // A dot is ignored when maxDecimals is 0 or a dot was already seen, so "1.2.3"
                // with two decimals becomes "1.23".
                if (decimalPart == null && maxDecimals > 0) {
                    decimalPart = new StringBuilder();
                }
            } else if (c >= '0' && c <= '9') {
                if (decimalPart != null) {
                    if (decimalPart.length() < maxDecimals) decimalPart.append(c);
                } else if (intPart.length() == 1 && intPart.charAt(0) == '0') {
                    intPart.setCharAt(0, c);
                } else if (intPart.length() < maxIntDigits) {
                    intPart.append(c);
                }
            }
        }
        if (decimalPart == null) {
            return intPart.toString();
        }
        // A leading dot gets a zero integer part, while "5." stays "5." because an empty decimal
        // part still keeps the dot.
        if (intPart.length() == 0) {
            intPart.append('0');
        }
        return intPart + "." + decimalPart;
    }

    public interface Callback {
        void onTextValid(CharSequence s);

        void onTextFiltered(CharSequence s);
    }
}
