// Stand-in for the Sun SPOT library.
package com.sun.spot.util;

/** Small helpers. */
public class Utils {

    /** Sleeps for ms milliseconds; an interrupt ends the sleep. */
    public static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException ex) {
        }
    }
}
