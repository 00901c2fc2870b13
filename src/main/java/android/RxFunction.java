package android;

import rx.functions.Func1;

/**
 * A mapping step of an RxStream.
 */
public interface RxFunction<T, R> extends Func1<T, R> {
}
