/*
 * Forwards lifecycle events from a LifecycleOwner to the wrapped BaseFragment. On ON_CREATE, and
 * only on the pass where onAny is false, it calls getLayoutId, init and attachViewModel in that
 * order. Every other event, and the onAny pass, does nothing.
 */
package com.solrato.laolv.base;

import android.arch.lifecycle.GeneratedAdapter;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.MethodCallsLogger;

public class BaseFragment_LifecycleAdapter implements GeneratedAdapter {
    final BaseFragment fragment;

    BaseFragment_LifecycleAdapter(BaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event,
                            boolean onAny, MethodCallsLogger logger) {
        // A null logger means no filtering, so all three calls run. With a logger, each call runs
        // only if approveCall accepts that method name with call type 1.
        boolean hasLogger = logger != null;
        if (!onAny) {
            if (event == Lifecycle.Event.ON_CREATE) {
                if(!hasLogger || logger.approveCall("getLayoutId", 1)) {
                    fragment.getLayoutId();
                }

                if(!hasLogger || logger.approveCall("init", 1)) {
                    fragment.init();
                }

                if(!hasLogger || logger.approveCall("attachViewModel", 1)) {
                    fragment.attachViewModel();
                }

                // Returns once the ON_CREATE calls are done; no other event has a branch.
                return;
            }

        }
    }
}
