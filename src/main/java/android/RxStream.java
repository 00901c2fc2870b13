package android;

import rx.Observable;
import rx.Scheduler;
import rx.Subscription;

/**
 * A small chain over an Observable that ends in a plain consumer. A failure on the way is
 * printed and the consumer is not called.
 */
public class RxStream<T> {
    public final Observable<T> observable;

    public RxStream(Observable<T> observable) {
        this.observable = observable;
    }

    public static <T> RxStream<T> just(T value) {
        return new RxStream<>(Observable.just(value));
    }

    public <R> RxStream<R> map(RxFunction<? super T, ? extends R> function) {
        return new RxStream<R>(observable.map(function));
    }

    public RxStream<T> subscribeOn(Scheduler scheduler) {
        return new RxStream<>(observable.subscribeOn(scheduler));
    }

    public RxStream<T> observeOn(Scheduler scheduler) {
        return new RxStream<>(observable.observeOn(scheduler));
    }

    public Subscription subscribeAction(RxAction<? super T> action) {
        return observable.subscribe(action, Throwable::printStackTrace);
    }
}
