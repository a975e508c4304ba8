/*
 * Serves as the shared base for fragments that live in a BaseActivity. The layout is inflated and
 * bound in onCreateView. In onActivityCreated the fragment's view models are handed to the host
 * activity, which then shows their errors, messages and loading. After that, EventBean bus events
 * are subscribed and init runs. onDestroy unbinds the views, takes the view models back out of the
 * activity and ends the subscription.
 */
package com.solrato.laolv.base;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.OnLifecycleEvent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.solrato.laolv.arch.BaseAndroidViewModel;
import com.solrato.laolv.bean.global.EventBean;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;
import unnamed.EventBus;
import unnamed.EventListener;
import io.reactivex.Observer;

@NBSInstrumented
public abstract class BaseFragment extends Fragment {
    /**
     * The host, set in onActivityCreated. It stays null before then, so onDestroy checks it.
     */
    public BaseActivity activity;
    protected View rootView;

    private Unbinder unbinder;
    private Disposable subscription;
    /**
     * Starts empty, and attachViewModel returns this list unless it is overridden.
     */
    protected List<BaseAndroidViewModel> viewModels = new ArrayList<>();
    private EventListener eventListener;

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    protected abstract int getLayoutId();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        // Unlike BaseActivity, there is no -1 check here, so getLayoutId must return a real
        // layout.
        rootView = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The host must be a BaseActivity, otherwise this cast throws ClassCastException.
        activity = (BaseActivity) getActivity();
        viewModels = attachViewModel();
        // The host adds only view models it does not already hold and observes them with its own
        // lifecycle.
        activity.addViewModels(viewModels);
        subscribeEvents();
        init();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    protected List<BaseAndroidViewModel> attachViewModel() {
        return viewModels;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    protected abstract void init();

    private void subscribeEvents() {//Fragment注册在onActivityCreated
        // Any earlier subscription is ended first, so a second call does not deliver each event
        // twice.
        disposeSubscription(subscription);
        //订阅对象注册
        EventBus.getInstance().observe(EventBean.class).subscribe(new Observer<Object>() {
            @Override
            public void onNext(Object o) {
                dispatchEvent((EventBean) o);
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onSubscribe(Disposable d) {
                subscription = d;
            }

            private void dispatchEvent(EventBean msg) {
                // Events that arrive before setEventListener, or null events, are dropped.
                if (eventListener == null || msg == null) return;
                eventListener.onEvent(msg);
            }
        });
    }

    public void setEventListener(EventListener eventListener) {
        this.eventListener = eventListener;
    }

    @Override
    public void onDestroy() {
        if (unbinder != null) unbinder.unbind();
        // removeViewModels on the host removes them only if all are still present.
        if (activity != null) activity.removeViewModels(viewModels);
        disposeSubscription(subscription);
        super.onDestroy();
    }

    /**
     * Ignores null and already-disposed subscriptions.
     */
    public void disposeSubscription(Disposable disposable) {
        if (disposable != null && !disposable.isDisposed()) disposable.dispose();
    }
}
