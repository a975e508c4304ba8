/*
 * Runs the ON_CREATE-annotated methods of BaseActivity when the lifecycle dispatches that event,
 * ignoring their return values. It does nothing for ON_ANY or any other event.
 */
package com.solrato.laolv.base;

import android.arch.lifecycle.GeneratedAdapter;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.MethodCallsLogger;

public class BaseActivity_LifecycleAdapter implements GeneratedAdapter {

    final BaseActivity mReceiver;

    BaseActivity_LifecycleAdapter(BaseActivity receiver) {
        mReceiver = receiver;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event,
            boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        // No method here is annotated for ON_ANY, so the any-event pass returns at once.
        if (onAny) {
            return;
        }
        // Calls getLayoutId, init and attachViewModel in that order. When a logger is given, each
        // call runs only if the logger approves it.
        if (event == Lifecycle.Event.ON_CREATE) {
            if (!hasLogger || logger.approveCall("getLayoutId", 1)) {
                mReceiver.getLayoutId();
            }
            if (!hasLogger || logger.approveCall("init", 1)) {
                mReceiver.init();
            }
            if (!hasLogger || logger.approveCall("attachViewModel", 1)) {
                mReceiver.attachViewModel();
            }
            return;
        }
    }
}
