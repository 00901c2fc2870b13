package android;

import rx.functions.Action1;

/**
 * The consumer at the end of an RxStream.
 */
public interface RxAction<T> extends Action1<T> {
}
