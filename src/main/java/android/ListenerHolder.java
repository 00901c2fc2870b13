/*
 * Holds one static Listener that receives fragment attach, detach, resume and pause callbacks. The
 * field is public, so callers set it directly, and hasListener checks whether one is set.
 */
package android;

import android.support.v4.app.Fragment;

public class ListenerHolder {

  public static Listener listener;

  public static Listener getListener() {
    return listener;
  }

  public static boolean hasListener() {
    return getListener() != null;
  }

  public interface Listener {
    void onAttach(Fragment fragment);
    void onDetach(Fragment fragment);
    void onResume(Fragment fragment);
    void onPause(Fragment fragment);
  }
}
