/*
 * Registers itself on the root view's tree observer at construction. On every global layout it
 * compares the visible frame with the root height, and it notifies listeners only when the state
 * changes between shown and hidden.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.ArrayList;
import java.util.List;

/**
 * 软键盘弹起/收起监听：每次布局变化时比较根视图的可见区域与整个窗口的高度，
 * 被遮住的部分超过窗口高度的 1/4 视为键盘弹起。状态变化时通知各监听。
 */
public class KeyboardHeightObserver implements ViewTreeObserver.OnGlobalLayoutListener {
    private View rootView;
    private List<KeyboardListener> listeners = new ArrayList<>();
    private boolean keyboardShown;

    public KeyboardHeightObserver(View rootView) {
        this.rootView = rootView;
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    public void addListener(KeyboardListener listener) {
        listeners.add(listener);
    }

    @Override
    public void onGlobalLayout() {
        Rect visible = new Rect();
        rootView.getWindowVisibleDisplayFrame(visible);
        int windowHeight = rootView.getRootView().getHeight();
        // Example: a 2000-pixel window whose visible frame ends at 1200 gives 800, above the 500
        // threshold, so the keyboard counts as shown with height 800.
        int keyboardHeight = windowHeight - visible.bottom;
        if (keyboardHeight > windowHeight / 4) {
            // The flag suppresses repeat calls while layouts keep firing in the same state.
            if (!keyboardShown) {
                keyboardShown = true;
                for (KeyboardListener listener : listeners) {
                    listener.onShown(keyboardHeight);
                }
            }
        } else if (keyboardShown) {
            keyboardShown = false;
            for (KeyboardListener listener : listeners) {
                listener.onHidden();
            }
        }
    }

    public interface KeyboardListener {
        void onShown(int height);

        void onHidden();
    }
}
