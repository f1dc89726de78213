/*
 * A Runnable that raises the tracker's retry counter and then calls the push registration again
 * with the same tracker.
 */
package com.facebook.adcore;

/**
 * Tries the push registration again, once the player id may have come.
 */
public class DelayedStartTask implements Runnable {
    public final InstallTracker tracker;

    public DelayedStartTask(InstallTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public void run() {
        // Counted before the call, so registerForPush already sees the new attempt number.
        tracker.retryCount++;
        InstallTracker.registerForPush(tracker);
    }
}
