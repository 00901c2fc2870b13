/*
 * Abstract callback that receives either a data object on success or an error code and message.
 */
package android;

public abstract class ErrorCallback {
    public abstract void onSuccess(Object data);

    public abstract void onError(int code, String msg);
}
