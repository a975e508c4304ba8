/*
 * Reports each change from afterTextChanged only; the other two TextWatcher hooks are empty.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * 输入框文字每次变化后，把当前文字交给回调
 */
public class TextChangedWatcher implements TextWatcher {
    private EditText editText;
    private OnResultCallback<CharSequence> callback;

    public TextChangedWatcher(EditText editText, OnResultCallback<CharSequence> callback) {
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
        if (callback != null) {
            // getText returns the field's live Editable, so a callback that stores it sees later
            // edits, and toString keeps a snapshot. A null callback makes the watcher do nothing.
            callback.onResult(editText.getText());
        }
    }
}
