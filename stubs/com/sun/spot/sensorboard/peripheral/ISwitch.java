// Stand-in for the Sun SPOT library.
package com.sun.spot.sensorboard.peripheral;

/** A switch. */
public interface ISwitch {

    /** Returns true while the switch is held. */
    boolean isClosed();
}
