package unnamed;

/**
 * View更新回调方法
 */
public interface ViewCallback {
    /**
     * Each method updates one property of the view from a single value.
     */
    void setMessageRes(int messageId);

    void setMessage(String message);

    void setLoading(boolean loading);

    void setErrorMessage(String message);

    void setCancelableLoading(boolean loading);
}
