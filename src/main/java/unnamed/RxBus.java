/*
 * Process-wide event bus over a serialized PublishSubject. post and postAction emit EventBean
 * objects, and observe filters the stream by class. A PublishSubject does not replay, so
 * subscribers receive only events posted after they subscribe. The constructor is public, so only
 * instances from getInstance share one stream.
 */
package unnamed;

import com.solrato.laolv.bean.global.EventBean;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

public class RxBus {

    private final Subject<Object> bus;

    private final Map<Class<?>, Object> sStickyEvents;

    private volatile static RxBus instance;

    public RxBus() {
        // toSerialized orders onNext calls from different threads into one sequence, as Subject
        // requires.
        bus = PublishSubject.create().toSerialized();
        sStickyEvents = new ConcurrentHashMap<>();
    }

    public static RxBus getInstance() {
        if (instance == null) {
            synchronized (RxBus.class) {
                if (instance == null) {
                    instance = new RxBus();
                }
            }
        }
        return instance;
    }

    /**
     * 发送事件
     */
    public void post(EventBean msg) {
        if (msg == null) {
            Logger.error("RxBus post EventBean is null ！！！");
            return;
        }
        bus.onNext(msg);
    }

    /**
     * Wraps the action string in a new EventBean, so observe(EventBean.class) sees it.
     */
    public void postAction(String what) {
        if (what == null) {
            Logger.error("RxBus post action is null ！！！");
            return;
        }
        bus.onNext(new EventBean(what));
    }


    public <T> Observable<T> observe(Class<T> eventType) {
        return bus.ofType(eventType);
    }


    /**
     * clear disposes the held subscriptions but leaves the container reusable; a null or already
     * disposed container is skipped.
     */
    public static void unsubscribe(CompositeDisposable compositeDisposable) {
        if (compositeDisposable != null
                && !compositeDisposable.isDisposed()) {
            compositeDisposable.clear();
        }
    }
}
