package android;

import com.global.car.Cartoon;

import java.util.Observer;

/**
 * The app's message bus: screens register as observers and get the action strings posted ("b"
 * reload, "d" data changed, "e" reload details, "f" close the jump screen). It also names the
 * cache folder the user page measures and clears.
 */
public class ObserverManager {

    public static volatile ObserverManager instance;
    public final DataChangeObservable observable = new DataChangeObservable();

    public static ObserverManager getInstance() {
        if (instance == null) {
            synchronized (ObserverManager.class) {
                if (instance == null) {
                    instance = new ObserverManager();
                }
            }
        }
        return instance;
    }

    public void register(Observer observer) {
        observable.addObserver(observer);
    }

    public void unregister(Observer observer) {
        observable.deleteObserver(observer);
    }

    public void post(String action) {
        observable.post(action);
    }

    public String getCacheDir() {
        return Cartoon.getInstance().getContext().getCacheDir().getAbsolutePath();
    }

    /**
     * Drops every observer, when the main screen goes.
     */
    public void release() {
        observable.deleteObservers();
    }
}
