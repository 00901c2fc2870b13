package android;

import rx.functions.Action1;
import rx.plugins.RxJavaHooks;

/**
 * Start-up hook for RxJava: an error no subscriber can take is logged instead of being thrown on
 * the thread that raised it.
 */
public class RxErrorHook {

    public static void install() {
        RxJavaHooks.setOnError(new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                throwable.printStackTrace();
            }
        });
    }
}
