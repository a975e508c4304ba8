/*
 * Wraps one RxJava request (Observable, Single, Flowable or Maybe), passed in through setRequest,
 * and subscribes it at most once, with work on the IO scheduler and results delivered on the
 * Android main thread. Each value or error goes through handleResult. That method hides the
 * loading indicators on the ViewCallback, maps status codes and network errors to messages, and
 * calls the ResultCallback taken from the RequestConfig. The expected order is setRequest, then a
 * single enqueue (or execute/request). cancel may come at any time; after it, results are dropped.
 * The subscription handle and the volatile finished/cancelled flags are shared between the
 * subscriber callbacks, cancel and isDone.
 */
package unnamed;

import android.text.TextUtils;

import com.solrato.laolv.net.HttpResultMsg;
import com.solrato.oiladd.laolv.R;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.apache.http.conn.ConnectTimeoutException;

import org.reactivestreams.Subscription;
import io.reactivex.Flowable;
import io.reactivex.Maybe;
import io.reactivex.MaybeObserver;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subscribers.DisposableSubscriber;
import retrofit2.HttpException;

public class ModuleCall<T extends HttpResultMsg> {
    /**
     * Untyped reactive source; its concrete type is only checked in enqueue.
     */
    private Object request;
    /**
     * Set by enqueue and read by cancelIfNeeded, handleResult and the show helpers, so those all
     * rely on enqueue having run first.
     */
    private RequestConfig options;
    private ViewCallback view;
    private ResultCallback<T> resultCallback;

    /**
     * Holds either the Disposable from onSubscribe or, for Flowable, the DisposableSubscriber
     * itself, so it is typed as Object.
     */
    private Object disposable;

    /**
     * Volatile so flags written by subscriber callbacks or by cancel on another thread are seen by
     * isDone, which the call pool reads.
     */
    private volatile boolean finished = false;
    private volatile boolean cancelled = false;
    /**
     * Guarded by synchronized(this) in enqueue.
     */
    private boolean enqueued = false;

    void setRequest(Object request) {
        this.request = request;
    }

    public void cancel() {
        // The flag is set before disposing, so a result already posted to the main thread is still
        // dropped by handleResult. Before subscription the handle is null and only the flag is
        // set; a later enqueue then returns before subscribing.
        cancelled = true;
        if (disposable instanceof Disposable) {
            ((Disposable) disposable).dispose();
        } else if (disposable instanceof Subscription) {
            ((Subscription) disposable).cancel();
        }
    }

    /**
     * Only calls configured with isShowCancelableLoading are cancelled. All others keep running.
     */
    public void cancelIfNeeded() {
        // Reads options, so it must follow enqueue.
        if (!options.isShowCancelableLoading()) {
            return;
        }
        cancelled = true;
        if (disposable instanceof Disposable) {
            ((Disposable) disposable).dispose();
        } else if (disposable instanceof Subscription) {
            ((Subscription) disposable).cancel();
        }
    }

    public boolean isDone() {
        // True once a terminal event has been handled or the call was cancelled; the call pool
        // prunes such calls.
        return finished || cancelled;
    }

    public void enqueue(RequestConfig options, ViewCallback viewCallback) {
        this.options  = options;
        // Unchecked cast of the configured callback; if it is null, handleResult discards every
        // result.
        this.resultCallback = (ResultCallback<T>) options.getHttpResult();
        this.view = viewCallback;
        // When offline and showErrors is set, onFailure receives null, so callbacks must
        // accept a null holder.
        if (options.isShowErrors() && !NetworkUtils.isNetworkAvailable()) {
            // This branch returns before enqueued is set, and the loading indicator is never
            // turned on.
            this.view.setMessageRes(R.string.hint_error_network);
            if (resultCallback != null)
                resultCallback.onFailure(null);
            return;
        }

        // The lock makes the check-and-set atomic, so a second enqueue throws even when two
        // threads race.
        synchronized (this) {
            if (enqueued) {
                throw new IllegalStateException("每个ModuleCall只能enqueue一次");
            }
            enqueued = true;
        }

        // A call cancelled before enqueue never subscribes and never shows loading.
        if (cancelled || finished) {
            return;
        }

        // Both indicators are turned off again in handleResult, for a value or an error.
        if (this.options.isShowLoading()) {
            this.view.setLoading(true);
        }

        if (this.options.isShowCancelableLoading()) {
            this.view.setCancelableLoading(true);
        }

        // Anything that is not one of the first three types is cast to Maybe, so an unexpected type
        // fails with ClassCastException.
        if (request instanceof Observable) {
            subscribeObservable((Observable<T>) request);
        } else if (request instanceof Single) {
            subscribeSingle((Single<T>) request);
        } else if (request instanceof Flowable) {
            subscribeFlowable((Flowable<T>) request);
        } else {
            subscribeMaybe((Maybe<T>) request);
        }
    }

    /**
     * Same as enqueue; view models call it under this name.
     */
    public void execute(RequestConfig options, ViewCallback viewCallback) {
        enqueue(options, viewCallback);
    }

    /**
     * Same as enqueue; callers outside view models (push, advert reports) use this name.
     */
    public void request(RequestConfig options, ViewCallback viewCallback) {
        enqueue(options, viewCallback);
    }

    /**
     * onNext may fire several times, and each value passes through handleResult; only a terminal
     * event sets finished.
     */
    private void subscribeObservable(Observable<T> observable) {
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<T>() {
                    @Override
                    public void onNext(T t) {
                        ResultHolder<T> holder = new ResultHolder<T>(t, null);
                        handleResult(holder);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onError(Throwable e) {
                        ResultHolder<T> holder = new ResultHolder<T>(null, e);
                        handleResult(holder);

                        // finished is set after handleResult, so isDone stays false while the
                        // error is being handled.
                        finished = true;
                    }

                    @Override
                    public void onComplete() {
                        finished = true;
                    }
                });
    }

    /**
     * A Single signals exactly one of onSuccess or onError, so each path marks the call finished.
     */
    private void subscribeSingle(Single<T> single) {
        single.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<T>() {
                    @Override
                    public void onSuccess(T t) {
                        ResultHolder<T> holder = new ResultHolder<T>(t, null);
                        handleResult(holder);
                        finished = true;
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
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

    private void subscribeFlowable(Flowable<T> flowable) {
        flowable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableSubscriber<T>() {
                    @Override
                    public void onNext(T t) {
                        ResultHolder<T> holder = new ResultHolder<T>(t, null);
                        handleResult(holder);
                    }

                    @Override
                    protected void onStart() {
                        // super.onStart requests an unbounded amount from upstream; without it the
                        // Flowable would deliver nothing.
                        super.onStart();

                        // Here the subscriber itself is stored as the handle, which is why
                        // cancel() also checks for Subscription.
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

    /**
     * A Maybe that completes empty reaches onComplete only, so handleResult is not called and only
     * finished is set.
     */
    private void subscribeMaybe(Maybe<T> single) {
        single.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MaybeObserver<T>() {
                    @Override
                    public void onSuccess(T t) {
                        ResultHolder<T> holder = new ResultHolder<T>(t, null);
                        handleResult(holder);
                        finished = true;
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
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
     * Runs on the main thread because of observeOn. A missing callback or a cancelled call drops
     * the result before the indicators are touched.
     */
    private void handleResult(ResultHolder<T> holder) {
        if (resultCallback == null || cancelled) {
            return;
        }
        // options is null only if this ran without enqueue; then nothing happens.
        if(options != null){
            if (options.isShowLoading()) {
                view.setLoading(false);
            }
            if (options.isShowCancelableLoading()) {
                view.setCancelableLoading(false);
            }
            // An error stops processing here once handleError has run.
            if (holder.error != null) {
                if (resultCallback != null) handleError(holder);
                return;
            }

            // A null body with no error goes to handleError with a null error, which shows the
            // server error text; if isNotifyErrors is set, onFailure is called and the method ends
            // without a status check.
            T data = holder.data;
            if (data == null) {
                if (handleError(holder)) return;
            } else {
                // Example: status 7 with msg "x" and showErrors set shows "x" and then calls
                // onFailure with the holder.
                int status = data.getStatus();
                // Status 0 calls onSuccess. 1112 only sets the error message and never reaches
                // the callback. Every other status calls onFailure.
                switch (status) {
                    case 0:
                        // The success message is shown only when showSuccessMessage is set.
                        if (options.isShowSuccessMessage() && !TextUtils.isEmpty(data.getMsg())) {
                            view.setMessage(data.getMsg());
                        }
                        if (resultCallback != null) {
                            resultCallback.onSuccess(holder);
                        }
                        break;
                    case 1112:
                        // With an empty message this falls back to the expire-login string; with
                        // isShowLoginExpired unset nothing is shown at all.
                        if (options.isShowLoginExpired()) {
                            //登录过期
                            view.setErrorMessage(AppUtils.isEmpty(data.getMsg()) ?
                                    AppUtils.getString(R.string.hint_expire_login) :
                                    data.getMsg());
                        }
                        break;
                    default:
                        if (options.isShowErrors() && !TextUtils.isEmpty(data.getMsg())) {
                            view.setMessage(data.getMsg());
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
     * Returns true to stop handleResult. When isNotifyErrors is set, onFailure is called instead
     * and false is returned. In debug mode, a 500 with no message shows "服务异常,错误码-->>500".
     */
    private boolean handleError(ResultHolder<T> holder) {
        // Example: a 401 while logged out shows nothing; a SocketTimeoutException shows the
        // timeout text if showErrors is set; an IOException of another kind shows the server error
        // text.
        Throwable error = holder.error;
        if (error == null) {
            //解析失败
            showServerError();
        } else {
            if (error instanceof HttpException) {
                // exception and code come from the same cast error; both are read in the debug
                // branch.
                HttpException exception = (HttpException) error;
                int code = ((HttpException) error).code();
                // 401 and 403 set the error message only for a logged-in user when
                // isShowLoginExpired is set. Otherwise nothing is shown.
                if (code == 401 || code == 403) {
                    //处理登录失效状态
                    if (options.isShowLoginExpired() && UserSession.getInstance().isLoggedIn()) {
                        view.setErrorMessage(AppUtils.getString(R.string.hint_error_login));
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
            // Every non-null error is printed, whether or not a message was shown.
            error.printStackTrace();
        }
        // With isNotifyErrors unset, the callback hears nothing about transport or parse errors.
        if (!options.isNotifyErrors()) {
            return true;
        }

        if (resultCallback != null) {
            resultCallback.onFailure(holder);
        }
        return false;
    }

    /**
     * Error texts reach the view only when isShowErrors is set.
     */
    private void showServerError() {
        // The three show helpers share this rule, so errors are silent when isShowErrors is off.
        if (options.isShowErrors()) {
            view.setMessageRes(R.string.hint_error_server);
        }
    }

    private void showMessage(String message) {
        if (options.isShowErrors()) {
            view.setMessage(message);
        }
    }

    private void showMessageRes(int messageId) {
        if (options.isShowErrors()) {
            view.setMessageRes(messageId);
        }
    }
}
