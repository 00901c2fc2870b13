package android;

import rx.Subscriber;

/**
 * The subscriber the presenters hand their request results to.
 */
public abstract class ResultSubscriber<T> extends Subscriber<T> {
}
