/*
 * A process-wide event bus over a serialized PublishSubject. post() may be called from any thread,
 * and toObservable() filters the events by class.
 */
package com.bravira.express.util;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * 事件总线：post 的事件发给此刻已订阅该类型的观察者
 */
public class RxBus {
    private static final RxBus INSTANCE = new RxBus();
    /**
     * toSerialized keeps onNext calls from several threads from overlapping. A PublishSubject
     * keeps nothing, so events posted before a subscription are lost.
     */
    private final Subject<Object> bus = PublishSubject.create().toSerialized();

    public static RxBus getInstance() {
        return INSTANCE;
    }

    public void post(Object event) {
        bus.onNext(event);
    }

    public <T> Observable<T> toObservable(Class<T> eventType) {
        // ofType also passes instances of subclasses of the given type.
        return bus.ofType(eventType);
    }
}
