// Stand-in for the Sun SPOT library.
package com.sun.spot.peripheral;

/** The node's power supply. */
public interface IPowerController {

    /** Returns the battery voltage in millivolts. */
    int getVbatt();
}
