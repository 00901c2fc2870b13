package android;

import rx.functions.Action1;

/**
 * Receives the value of a UserStateManager request; it may be null when there is none.
 */
public abstract class ResponseAction<T> implements Action1<T> {
}
