/*
 * Hands out one cached dynamic proxy per ViewModelBase interface, each wrapping an implementation
 * built by ModuleFactory. Each proxied method whose declared return type is ModuleCall has its
 * result recorded in a shared CallPool, so calls can be cancelled in bulk. cancelAll cancels and
 * forgets every tracked call and drops the cached proxies; cancelPending only cancels calls
 * configured with cancelable loading and keeps the list.
 */
package unnamed;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ModuleManager {
    /**
     * Keyed by the interface class passed to get; the value is the proxy, not the implementation.
     */
    private Map<Class<?>, ViewModelBase> proxies = new ConcurrentHashMap<>();
    private CallPool callPool = new CallPool();

    /**
     * Double-checked lookup: the concurrent map gives a lock-free fast path, and the synchronized
     * re-check ensures only one implementation and proxy are built per class under contention.
     */
    public <T extends ViewModelBase> T get(Class<T> clz) {
        ViewModelBase proxy = proxies.get(clz);
        if (proxy != null) {
            return (T) proxy;
        }

        synchronized (proxies) {
            proxy = proxies.get(clz);
            if (proxy == null) {
                CallInterceptor handler =
                        new CallInterceptor(ModuleFactory.createImpl(clz), callPool);
                // Proxy.newProxyInstance accepts only interfaces, so clz must be an interface or
                // this throws IllegalArgumentException.
                proxy = (ViewModelBase) Proxy.newProxyInstance(
                        clz.getClassLoader(), new Class[]{clz}, handler);
                proxies.put(clz, proxy);
            }
            return (T) proxy;
        }
    }

    public void cancelAll() {
        callPool.cancelAll();
        synchronized (proxies) {
            // After clearing, the next get builds a fresh implementation through ModuleFactory.
            proxies.clear();
        }
    }

    public void cancelPending() {
        callPool.disposeAll();
    }

    static class CallInterceptor implements InvocationHandler {
        private Object target;
        private CallPool pool;

        public CallInterceptor(Object target, CallPool pool) {
            this.target = target;
            this.pool = pool;
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            Object res;
            try {
                res = method.invoke(target, args);
            } catch (InvocationTargetException e) {
                // Unwrapping means callers see the implementation's own exception rather than the
                // reflection wrapper.
                throw e.getCause();
            }
            Class<?> returnType = method.getReturnType();
            // Only an exact ModuleCall return type is tracked; calls returned as a subtype or as
            // Object are not pooled.
            if (ModuleCall.class.equals(returnType)) {
                pool.add((ModuleCall) res);
            }
            return res;
        }

    }

    static class CallPool {
        private List<ModuleCall> calls;

        /**
         * Private, but the enclosing ModuleManager can still create it.
         */
        private CallPool() {
        }

        public void add(ModuleCall call) {
            if (call == null) {
                return;
            }

            // Lazy double-checked creation of the list.
            if (calls == null) {
                synchronized (this) {
                    if (calls == null) {
                        calls = new LinkedList<>();
                    }
                }
            }
            // Pruning runs only once the list holds at least 5 calls. Example: 5 calls with 3 done
            // leaves 2, then the new call makes 3. If none are done, the list keeps growing.
            if (calls.size() >= 5) {
                synchronized (this) {
                    Iterator<ModuleCall> iterator = calls.iterator();
                    ModuleCall call2;
                    while (iterator.hasNext()) {
                        call2 = iterator.next();
                        if (call2.isDone()) {
                            iterator.remove();
                        }
                    }
                }
            }

            synchronized (this) {
                calls.add(call);
            }
        }

        public void cancelAll() {
            if (calls == null) {
                return;
            }

            synchronized (this) {
                for (ModuleCall c : calls) {
                    c.cancel();
                }
                // The cancelled calls are removed, unlike in disposeAll.
                calls.clear();
            }
        }

        /**
         * Leaves every call in the list. Only calls configured with isShowCancelableLoading are
         * cancelled.
         */
        public void disposeAll() {
            if (calls == null) {
                return;
            }

            synchronized (this) {
                for (ModuleCall c : calls) {
                    c.cancelIfNeeded();
                }
            }
        }
    }
}
