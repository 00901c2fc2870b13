package android;

public class ListenerHolder {

  /**
   * Static and process-wide; null until assigned, which hasListener reports.
   */
  public static Listener listener;

  public static Listener getListener() {
    return listener;
  }

  public static boolean hasListener() {
    return getListener() != null;
  }

  public interface Listener {
    void onAttach(Page fragment);
    void onDetach(Page fragment);
    void onResume(Page fragment);
    void onPause(Page fragment);
  }
}
