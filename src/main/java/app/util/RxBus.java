/*
 * Process-wide event bus: every posted event goes into one PublishSubject, and toObservable
 * filters that stream by class. Subscribers get only the events posted after they subscribe;
 * nothing is replayed.
 */
package app.util;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * 界面之间的事件总线：post 的事件交给所有订阅了该类型的 Observable，在 post 的线程上送达。
 */
public class RxBus {

    private static final RxBus instance = new RxBus();

    /**
     * toSerialized lets post be called from several threads without breaking the Subject's rule
     * that onNext calls must not overlap.
     */
    private final Subject<Object> bus = PublishSubject.create().toSerialized();

    public static RxBus getDefault() {
        return instance;
    }

    public void post(Object event) {
        bus.onNext(event);
    }

    /**
     * 只收 eventType 类型的事件；subscribe 得到的 Disposable 在界面销毁时交给 unsubscribe
     */
    public <T> Observable<T> toObservable(Class<T> eventType) {
        return bus.ofType(eventType);
    }

    public void unsubscribe(Disposable subscription) {
        if (subscription != null && !subscription.isDisposed()) {
            subscription.dispose();
        }
    }
}
