/*
 * Gives the tests two helpers: one checks whether an exact message was logged under a tag, and one
 * keeps driving the main looper until a condition holds, failing the test after 15 seconds.
 */
package com.norvatec.flashlight_project;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Helpers shared by the tests. */
public class TestSupport {

    /**
     * Only a whole-message match counts, not a substring, and any one matching entry under the tag
     * is enough.
     */
    public static boolean logged(String tag, String message) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.equals(message)) {
                return true;
            }
        }
        return false;
    }

    /** Runs the main looper, and lets time pass, until the condition holds (background work and Picasso). */
    public static void waitFor(BooleanSupplier condition) {
        // The deadline is wall-clock time, while idleFor moves only the looper's scheduler 250 ms
        // ahead on each pass.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            try {
                // The short real sleep gives work on other threads time to post its results before
                // the condition is checked again.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
