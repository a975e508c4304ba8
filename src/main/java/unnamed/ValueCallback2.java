package unnamed;

/**
 * View更新回调方法
 */
public interface ValueCallback2 {
    /**
     * Each method updates one property of the view from a single value.
     */
    void setCount(int sec);

    void setTitle(String text);

    void setEnabled(boolean enable);

    void setHint(String text);

    void setVisible(boolean visible);
}
