package unnamed;

import com.solrato.laolv.net.HttpResultMsg;

/**
 * Per-request options; defaults show a dialog, retry on failure, parse the body and check the
 * token, with caching and forced network off.
 */
public class RequestConfig {
    private boolean showDialog = true; // 加载时显示加载框

    // 加载失败 是否重试
    private boolean retryOnFail = true;

    private boolean cacheEnabled = false;

    private boolean forceNetwork = false;

    /**
     * No builder setter exists, so this stays true.
     */
    private boolean checkToken = true;

    private ResultCallback<HttpResultMsg> httpResult;

    private boolean parseBody = true;

    public boolean isShowDialog() {
        return showDialog;
    }

    public boolean isCacheEnabled() {
        return cacheEnabled;
    }

    public boolean isRetryOnFail() {
        return retryOnFail;
    }

    public boolean isCheckToken() {
        return checkToken;
    }

    public boolean isForceNetwork() {
        return forceNetwork;
    }

    public boolean isParseBody() {
        return parseBody;
    }

    public ResultCallback<HttpResultMsg> getHttpResult() {
        return httpResult;
    }

    public static class Builder {
        private RequestConfig config = new RequestConfig();

        public Builder() {
            config = new RequestConfig();
        }

        public Builder setCacheEnabled(boolean isCacheEnabled) {
            config.cacheEnabled = isCacheEnabled;
            return this;
        }

        public Builder setShowDialog(boolean isShowDialog) {
            config.showDialog = isShowDialog;
            return this;
        }

        public Builder setRetryOnFail(boolean isRetryOnFail) {
            config.retryOnFail = isRetryOnFail;
            return this;
        }

        public Builder setHttpResult(ResultCallback<HttpResultMsg> httpResult) {
            config.httpResult = httpResult;
            return this;
        }

        public Builder setParseBody(boolean isParseBody) {
            config.parseBody = isParseBody;
            return this;
        }

        /**
         * Also turns retry off; call setRetryOnFail afterwards to turn it back on.
         */
        public Builder setForceNetwork(boolean forceNetwork) {
            config.forceNetwork = forceNetwork;
            config.retryOnFail = false;
            return this;
        }

        /**
         * Returns the same instance each time, so later setter calls change configs already built.
         */
        public RequestConfig build() {
            return config;
        }

    }
}
