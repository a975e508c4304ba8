/*
 * Fills an EditText from a KeyboardView that has two layouts, a province layout and a letter
 * layout, in place of the system keyboard. attach must run before show, so that the view has a
 * layout and key events reach onKey. Each character key inserts at the cursor, and the first
 * character typed on the province layout switches to the letter layout. Deleting down to empty
 * switches back, and the mode-change key toggles between the two by hand.
 */
package unnamed;

import android.app.Activity;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;

import com.solrato.oiladd.laolv.R;

/**
 * 车牌号自定义键盘：第一位用省份简称键盘，之后自动换成字母数字键盘；删空后换回省份键盘。
 * 键盘显示在页面里的 KeyboardView 上，输入写进给定的 EditText（光标处）。
 */
public class ExpandablePanel implements KeyboardView.OnKeyboardActionListener {
    private EditText editText;
    private KeyboardView keyboardView;
    private Keyboard provinceKeyboard;
    private Keyboard letterKeyboard;

    public ExpandablePanel(Activity activity, EditText editText, KeyboardView keyboardView) {
        this.editText = editText;
        this.keyboardView = keyboardView;
        provinceKeyboard = new Keyboard(activity, R.xml.unnamed_plate_province);
        letterKeyboard = new Keyboard(activity, R.xml.unnamed_plate_letters);
    }

    /**
     * 把键盘接到输入框上：不再弹系统键盘，按已输入的内容选省份或字母键盘
     */
    public void attach() {
        // Stops focus on the field from raising the system keyboard while this one handles input.
        editText.setShowSoftInputOnFocus(false);
        keyboardView.setKeyboard(editText.length() == 0 ? provinceKeyboard : letterKeyboard);
        keyboardView.setEnabled(true);
        keyboardView.setPreviewEnabled(false);
        keyboardView.setOnKeyboardActionListener(this);
    }

    public void show() {
        keyboardView.setVisibility(View.VISIBLE);
    }

    public void hide() {
        keyboardView.setVisibility(View.GONE);
    }

    public void dismiss() {
        hide();
    }

    public boolean isShowing() {
        return keyboardView.getVisibility() == View.VISIBLE;
    }

    @Override
    public void onKey(int primaryCode, int[] keyCodes) {
        Editable text = editText.getText();
        int cursor = editText.getSelectionStart();
        // A negative selection start means there is no cursor, so input goes to the end.
        if (cursor < 0) cursor = text.length();
        if (primaryCode == Keyboard.KEYCODE_DELETE) {
            if (cursor > 0) {
                text.delete(cursor - 1, cursor);
            }
            // This is checked even when nothing was deleted, so pressing delete on an empty field
            // also resets to the province layout.
            if (text.length() == 0) {
                keyboardView.setKeyboard(provinceKeyboard);
            }
        } else if (primaryCode == Keyboard.KEYCODE_MODE_CHANGE) {
            keyboardView.setKeyboard(keyboardView.getKeyboard() == provinceKeyboard ? letterKeyboard : provinceKeyboard);
        } else if (primaryCode == Keyboard.KEYCODE_DONE) {
            hide();
        } else {
            // The key code is cast straight to a character, so the inserted text is whatever code
            // the XML gives that key.
            text.insert(cursor, String.valueOf((char) primaryCode));
            if (keyboardView.getKeyboard() == provinceKeyboard) {
                keyboardView.setKeyboard(letterKeyboard);
            }
        }
    }

    @Override
    public void onPress(int primaryCode) {
    }

    @Override
    public void onRelease(int primaryCode) {
    }

    @Override
    public void onText(CharSequence text) {
    }

    @Override
    public void swipeLeft() {
    }

    @Override
    public void swipeRight() {
    }

    @Override
    public void swipeDown() {
    }

    @Override
    public void swipeUp() {
    }
}
