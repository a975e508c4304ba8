package unnamed;

import android.text.TextUtils;

import com.solrato.laolv.net.HttpResultMsg;
import com.solrato.oiladd.laolv.R;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.apache.http.conn.ConnectTimeoutException;

import retrofit2.HttpException;

/**
 * Subscribes one request object at most once, chosen by its runtime type, and routes each result
 * to the ResultCallback and the view.
 */
public class ModuleCall<T extends HttpResultMsg> {
    private Object request;
    private RequestConfig options;
    private ValueCallback2 view;
    private ResultCallback<T> resultCallback;

    private Object disposable;

    /**
     * Written from subscription callbacks and read through isDone() by the call pool.
     */
    private volatile boolean finished = false;
    private volatile boolean cancelled = false;
    private boolean enqueued = false;

    void setRequest(Object request) {
        this.request = request;
    }

    /**
     * Can be called before subscription. Nothing is disposed yet, but handleResult drops every
     * later result once cancelled is set.
     */
    public void cancel() {
        cancelled = true;
        if (disposable instanceof aic) {
            ((aic) disposable).dispose();
        } else if (disposable instanceof atl) {
            ((atl) disposable).cancel();
        }
    }

    /**
     * Only calls configured with isForceNetwork are cancelled. All others keep running.
     */
    public void cancelIfNeeded() {
        if (!options.isForceNetwork()) {
            return;
        }
        cancelled = true;
        if (disposable instanceof aic) {
            ((aic) disposable).dispose();
        } else if (disposable instanceof atl) {
            ((atl) disposable).cancel();
        }
    }

    public boolean isDone() {
        return finished || cancelled;
    }

    public void enqueue(RequestConfig options, ValueCallback2 valueCallback) {
        this.options  = options;
        this.resultCallback = (ResultCallback<T>) options.getHttpResult();
        this.view = valueCallback;
        // When offline and the dialog is enabled, onFailure receives null, so callbacks must
        // accept a null holder.
        if (options.isShowDialog() && !NetworkUtils.isNetworkAvailable()) {
            this.view.setCount(R.string.hint_error_network);
            if (resultCallback != null)
                resultCallback.onFailure(null);
            return;
        }

        // A second enqueue that reaches this point throws.
        synchronized (this) {
            if (enqueued) {
                throw new IllegalStateException("每个ModuleCall只能enqueue一次");
            }
            enqueued = true;
        }

        // A call cancelled before enqueue never subscribes.
        if (cancelled || finished) {
            return;
        }

        // The view state set here and below is reversed in handleResult, only when a result is
        // delivered.
        if (this.options.isRetryOnFail()) {
            this.view.setEnabled(true);
        }

        if (this.options.isForceNetwork()) {
            this.view.setVisible(true);
        }

        // Anything that is not one of the first three types is cast to ahi, so an unexpected type
        // fails with ClassCastException.
        if (request instanceof ahm) {
            subscribeObservable((ahm<T>) request);
        } else if (request instanceof ahv) {
            subscribeSingle((ahv<T>) request);
        } else if (request instanceof ahe) {
            subscribeFlowable((ahe<T>) request);
        } else {
            subscribeMaybe((ahi<T>) request);
        }
    }

    /**
     * Each item is handled separately. finished is set only on completion or error, not per item.
     */
    private void subscribeObservable(ahm<T> observable) {
        observable.subscribeOn(atb.b())
                .observeOn(ahz.a())
                .subscribe(new aht<T>() {
                    @Override
                    public void onNext(T t) {
                        ResultHolder<T> holder = new ResultHolder<T>(t, null);
                        handleResult(holder);
                    }

                    @Override
                    public void onSubscribe(aic d) {
                        disposable = d;
                    }

                    @Override
                    public void onError(Throwable e) {
                        ResultHolder<T> holder = new ResultHolder<T>(null, e);
                        handleResult(holder);

                        finished = true;
                    }

                    @Override
                    public void onComplete() {
                        finished = true;
                    }
                });
    }

    private void subscribeSingle(ahv<T> single) {
        single.b(atb.b())
                .a(ahz.a())
                .a(new ahw<T>() {
                    @Override
                    public void a_(T t) {
                        ResultHolder<T> holder = new ResultHolder<T>(t, null);
                        handleResult(holder);
                        finished = true;
                    }

                    @Override
                    public void onSubscribe(aic d) {
                        disposable = d;
                    }

                    @Override
                    public void onError(Throwable e) {
                        ResultHolder<T> holder = new ResultHolder<T>(null, e);
                        handleResult(holder);
                        finished = true;
                    }
                });
    }

    private void subscribeFlowable(ahe<T> flowable) {
        flowable.b(atb.b())
                .a(ahz.a())
                .b(new ath<T>() {
                    @Override
                    public void onNext(T t) {
                        ResultHolder<T> holder = new ResultHolder<T>(t, null);
                        handleResult(holder);
                    }

                    @Override
                    protected void a() {
                        super.a();

                        // Here the subscriber itself is stored as the handle, which is why
                        // cancel() also checks for atl.
                        disposable = this;
                    }

                    @Override
                    public void onError(Throwable e) {
                        ResultHolder<T> holder = new ResultHolder<T>(null, e);
                        handleResult(holder);
                        finished = true;
                    }

                    @Override
                    public void onComplete() {
                        finished = true;
                    }
                });
    }

    private void subscribeMaybe(ahi<T> single) {
        single.b(atb.b())
                .a(ahz.a())
                .a(new ahj<T>() {
                    @Override
                    public void a_(T t) {
                        ResultHolder<T> holder = new ResultHolder<T>(t, null);
                        handleResult(holder);
                        finished = true;
                    }

                    @Override
                    public void onSubscribe(aic d) {
                        disposable = d;
                    }

                    @Override
                    public void onError(Throwable e) {
                        ResultHolder<T> holder = new ResultHolder<T>(null, e);
                        handleResult(holder);
                        finished = true;
                    }

                    @Override
                    public void onComplete() {
                        finished = true;
                    }
                });
    }

    /**
     * Results are dropped when there is no callback or the call was cancelled.
     */
    private void handleResult(ResultHolder<T> holder) {
        if (resultCallback == null || cancelled) {
            return;
        }
        if(options != null){
            if (options.isRetryOnFail()) {
                view.setEnabled(false);
            }
            if (options.isForceNetwork()) {
                view.setVisible(false);
            }
            // handleError returns true to stop processing here.
            if (holder.error != null) {
                if (resultCallback != null && handleError(holder)) return;
            }

            T data = holder.data;
            if (data == null) {
                if (handleError(holder)) return;
            } else {
                int status = data.getStatus();
                // Status 0 calls onSuccess. 1112 only updates the hint and never reaches the
                // callback. Every other status calls onFailure.
                switch (status) {
                    case 0:
                        // The success message is shown only when caching is enabled.
                        if (options.isCacheEnabled() && !TextUtils.isEmpty(data.getMsg())) {
                            view.setTitle(data.getMsg());
                        }
                        if (resultCallback != null) {
                            resultCallback.onSuccess(holder);
                        }
                        break;
                    case 1112:
                        if (options.isParseBody()) {
                            //登录过期
                            view.setHint(AppUtils.isEmpty(data.getMsg()) ?
                                    AppUtils.getString(R.string.hint_expire_login) :
                                    data.getMsg());
                        }
                        break;
                    default:
                        if (options.isShowDialog() && !TextUtils.isEmpty(data.getMsg())) {
                            view.setTitle(data.getMsg());
                        }
                        if (resultCallback != null) {
                            resultCallback.onFailure(holder);
                        }
                        break;
                }
            }
        }
    }

    /**
     * Returns true to stop handleResult. When isCheckToken is set, onFailure is called instead and
     * false is returned. In debug mode, a 500 with no message shows "服务异常,错误码-->>500".
     */
    private boolean handleError(ResultHolder<T> holder) {
        Throwable error = holder.error;
        if (error == null) {
            //解析失败
            showServerError();
        } else {
            if (error instanceof HttpException) {
                HttpException exception = (HttpException) error;
                int code = ((HttpException) error).code();
                // 401 and 403 set the hint only for a logged-in user when isParseBody is set.
                // Otherwise nothing is shown.
                if (code == 401 || code == 403) {
                    //处理登录失效状态
                    if (options.isParseBody() && UserSession.getInstance().isLoggedIn()) {
                        view.setHint(AppUtils.getString(R.string.hint_error_login));
                    }
                } else {
                    if (AppCache.debugMode) {
                        showMessage(AppUtils.isEmpty(error.getMessage()) ?
                                ("服务异常,错误码-->>" + exception.code()) :
                                error.getMessage());
                    } else {
                        showServerError();
                    }
                }
            } else if (error instanceof ConnectTimeoutException) {
                showMessageRes(R.string.hint_error_connect);
            } else if (error instanceof SocketTimeoutException) {
                showMessageRes(R.string.hint_error_timeout);
            } else if (error instanceof UnknownHostException) {
                showMessageRes(R.string.hint_error_host);
            } else {
                showServerError();
            }
            error.printStackTrace();
        }
        if (!options.isCheckToken()) {
            return true;
        }

        if (resultCallback != null) {
            resultCallback.onFailure(holder);
        }
        return false;
    }

    /**
     * Error texts reach the view only when isShowDialog is set.
     */
    private void showServerError() {
        if (options.isShowDialog()) {
            view.setCount(R.string.hint_error_server);
        }
    }

    private void showMessage(String message) {
        if (options.isShowDialog()) {
            view.setTitle(message);
        }
    }

    private void showMessageRes(int messageId) {
        if (options.isShowDialog()) {
            view.setCount(messageId);
        }
    }
}
