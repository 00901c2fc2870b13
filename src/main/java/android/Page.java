package android;

/**
 * A page whose attach, detach, resume and pause ListenerHolder's listener is told about.
 */
public class Page {
}
