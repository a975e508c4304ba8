package com.solrato.laolv.arch;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.MutableLiveData;
import android.text.TextUtils;

import unnamed.ViewModelBase;
import unnamed.ModuleManager;
import unnamed.ViewCallback;
import io.reactivex.disposables.Disposable;

/**
 * Maps ViewCallback calls onto LiveData: setLoading to loading, setMessage to message, setMessageRes
 * to messageRes, setCancelableLoading to cancelableLoading and setErrorMessage to errorMessage.
 * These use setValue, so callers must be on the main thread.
 */
public class BaseAndroidViewModel extends AndroidViewModel implements ViewCallback {
    /**
     * model registry
     */
    private ModuleManager registry = new ModuleManager();

    public MutableLiveData<Integer> messageRes = new MutableLiveData();
    public MutableLiveData<String> message = new MutableLiveData();
    protected MutableLiveData<Boolean> loading = new MutableLiveData();
    public MutableLiveData<Boolean> cancelableLoading = new MutableLiveData();
    protected MutableLiveData<String> errorMessage = new MutableLiveData();
    public MutableLiveData<Boolean> closed = new MutableLiveData();
    protected MutableLiveData<Boolean> busy = new MutableLiveData();
    protected MutableLiveData<Boolean> empty = new MutableLiveData();


    public BaseAndroidViewModel(Application application) {
        super(application);
    }

    public <T extends ViewModelBase> T getModel(Class<T> clazz) {
        return registry.get(clazz);
    }

    /**
     * disposes the given subscription.
     *
     * @param subscription the subscription
     */
    public void disposeSubscription(Disposable subscription) {
        // Does nothing for null or already disposed subscriptions.
        if (subscription != null && !subscription.isDisposed()) {
            subscription.dispose();
        }
    }

    /**
     * the data source objects will be destroyed when this method is called.
     */
    @Override
    public void onCleared() {
        // Registry work is cancelled before the framework finishes clearing this view model.
        registry.cancelAll();
        super.onCleared();
    }

    public MutableLiveData<Integer> getMessageRes() {
        return messageRes;
    }

    public MutableLiveData<Boolean> getLoading() {
        return loading;
    }

    public MutableLiveData<String> getMessage() {
        return message;
    }

    public MutableLiveData<String> getErrorMessage() {
        return errorMessage;
    }

    public MutableLiveData<Boolean> getCancelableLoading() {
        return cancelableLoading;
    }

    public MutableLiveData<Boolean> getClosed() {
        return closed;
    }


    @Override
    public void setLoading(boolean show) {
        loading.setValue(show);
    }

    @Override
    public void setMessage(String text) {
        // A null or empty text is stored as an empty string, so observers of message never see
        // null.
        message.setValue(TextUtils.isEmpty(text) ? "" : text);
    }

    @Override
    public void setMessageRes(int messageId) {
        messageRes.setValue(messageId);
    }

    @Override
    public void setCancelableLoading(boolean show) {
        cancelableLoading.setValue(show);
    }

    @Override
    public void setErrorMessage(String text) {
        errorMessage.setValue(text);
    }

    public void dismissAll() {
        // Cancels only pending registry work, then tells observers of closed.
        registry.cancelPending();
        closed.setValue(true);
    }
}
