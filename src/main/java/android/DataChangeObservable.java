package android;

import java.util.Observable;

/**
 * The Observable behind ObserverManager; its observers receive the posted action strings.
 */
public class DataChangeObservable extends Observable {

    public void post(String action) {
        setChanged();
        notifyObservers(action);
    }
}
