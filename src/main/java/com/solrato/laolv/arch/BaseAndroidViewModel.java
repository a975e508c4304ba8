package com.solrato.laolv.arch;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.MutableLiveData;
import android.text.TextUtils;

import unnamed.ViewModelBase;
import unnamed.ModuleManager;
import unnamed.ValueCallback2;
import io.reactivex.disposables.Disposable;

/**
 * Maps ValueCallback2 calls onto LiveData: setEnabled to loading, setTitle to message, setCount to
 * pageIndex, setVisible to finished and setHint to errorMessage. These use setValue, so callers
 * must be on the main thread.
 */
public class BaseAndroidViewModel extends AndroidViewModel implements ValueCallback2 {
    /**
     * model registry
     */
    private ModuleManager registry = new ModuleManager();

    public MutableLiveData<Integer> pageIndex = new MutableLiveData();
    public MutableLiveData<String> message = new MutableLiveData();
    protected MutableLiveData<Boolean> loading = new MutableLiveData();
    public MutableLiveData<Boolean> finished = new MutableLiveData();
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

    public MutableLiveData<Integer> getPageIndex() {
        return pageIndex;
    }

    public MutableLiveData<Boolean> getLoading() {
        return loading;
    }

    public MutableLiveData<String> getMessage2() {
        return message;
    }

    public MutableLiveData<String> getErrorMessage() {
        return errorMessage;
    }

    public MutableLiveData<Boolean> getFinished() {
        return finished;
    }

    public MutableLiveData<Boolean> getClosed() {
        return closed;
    }


    @Override
    public void setEnabled(boolean enabled) {
        loading.setValue(enabled);
    }

    @Override
    public void setTitle(String title) {
        // A null or empty title is stored as an empty string, so observers of message never see
        // null.
        message.setValue(TextUtils.isEmpty(title) ? "" : title);
    }

    @Override
    public void setCount(int count) {
        pageIndex.setValue(count);
    }

    @Override
    public void setVisible(boolean visible) {
        finished.setValue(visible);
    }

    @Override
    public void setHint(String hint) {
        errorMessage.setValue(hint);
    }

    public void dismissAll() {
        // Cancels only pending registry work, then tells observers of closed.
        registry.cancelPending();
        closed.setValue(true);
    }
}
