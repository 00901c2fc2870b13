package android;

import rx.Scheduler;
import rx.schedulers.Schedulers;

/**
 * The scheduler the requests run on.
 */
public class SchedulerProvider {
    public static Scheduler io() {
        return Schedulers.io();
    }
}
