/*
 * Rewrites the field in place from afterTextChanged, guarded by a flag so that its own edit is
 * ignored. The cleaned plate is then reported on every change.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * 车牌号输入整理：字母转大写，去掉汉字、字母、数字以外的字符（空格、符号），
 * 最长 AppConstants.plateMaxLength 位。整理后的车牌交给回调（可为 null）。
 */
public class PlateNumberWatcher implements TextWatcher {
    private EditText editText;
    private OnResultCallback<String> callback;
    /**
     * 改写文字会再次触发本监听，期间不处理
     */
    private boolean formatting;

    public PlateNumberWatcher(EditText editText, OnResultCallback<String> callback) {
        this.editText = editText;
        this.callback = callback;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (formatting) {
            return;
        }
        StringBuilder plate = new StringBuilder();
        // Stops once the limit is reached, so extra input is dropped. For example, '京a 12·3'
        // becomes '京A123' when the limit is 6 or more.
        for (int i = 0; i < s.length() && plate.length() < AppConstants.plateMaxLength; i++) {
            char c = s.charAt(i);
            if (Character.isLetterOrDigit(c)) {
                plate.append(Character.toUpperCase(c));
            }
        }
        // Skipping the replace when nothing changed avoids moving the cursor while the user types
        // valid characters.
        if (!plate.toString().equals(s.toString())) {
            formatting = true;
            s.replace(0, s.length(), plate);
            formatting = false;
            // After a rewrite that removed characters, the cursor goes to the end so typing
            // continues after the cleaned text.
            editText.setSelection(s.length());
        }
        if (callback != null) {
            callback.onResult(plate.toString());
        }
    }
}
