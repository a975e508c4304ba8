/*
 * Carries per-request display and callback flags that request code reads through the getters.
 * Builder writes straight into one RequestConfig, and build returns that same object.
 */
package unnamed;

import com.solrato.laolv.net.HttpResultMsg;

/**
 * Per-request options; defaults show error messages, the non-cancelable loading dialog and the
 * login-expired dialog, and pass errors to onFailure, with the success message and the cancelable
 * loading dialog off.
 */
public class RequestConfig {
    private boolean showErrors = true; // toasts error and failure messages

    // 加载时显示加载框
    private boolean showLoading = true;

    private boolean showSuccessMessage = false;

    private boolean showCancelableLoading = false;

    /**
     * No Builder setter exists for this, so configs made through Builder always keep it true.
     */
    private boolean notifyErrors = true;

    /**
     * Null unless setHttpResult is called.
     */
    private ResultCallback<HttpResultMsg> httpResult;

    private boolean showLoginExpired = true;

    public boolean isShowErrors() {
        return showErrors;
    }

    public boolean isShowSuccessMessage() {
        return showSuccessMessage;
    }

    public boolean isShowLoading() {
        return showLoading;
    }

    public boolean isNotifyErrors() {
        return notifyErrors;
    }

    public boolean isShowCancelableLoading() {
        return showCancelableLoading;
    }

    public boolean isShowLoginExpired() {
        return showLoginExpired;
    }

    public ResultCallback<HttpResultMsg> getHttpResult() {
        return httpResult;
    }

    public static class Builder {
        private RequestConfig config = new RequestConfig();

        public Builder() {
            // Replaces the instance from the field initializer; this second object is the one the
            // builder fills.
            config = new RequestConfig();
        }

        public Builder setShowSuccessMessage(boolean showSuccessMessage) {
            config.showSuccessMessage = showSuccessMessage;
            return this;
        }

        public Builder setShowErrors(boolean showErrors) {
            config.showErrors = showErrors;
            return this;
        }

        public Builder setShowLoading(boolean showLoading) {
            config.showLoading = showLoading;
            return this;
        }

        public Builder setHttpResult(ResultCallback<HttpResultMsg> httpResult) {
            config.httpResult = httpResult;
            return this;
        }

        public Builder setShowLoginExpired(boolean showLoginExpired) {
            config.showLoginExpired = showLoginExpired;
            return this;
        }

        /**
         * Also turns showLoading off; call setShowLoading afterwards to turn it back on.
         */
        public Builder setShowCancelableLoading(boolean showCancelableLoading) {
            config.showCancelableLoading = showCancelableLoading;
            config.showLoading = false;
            return this;
        }

        public RequestConfig build() {
            // Returns the live object, not a copy, so setter calls made after build still change
            // it.
            return config;
        }

    }
}
