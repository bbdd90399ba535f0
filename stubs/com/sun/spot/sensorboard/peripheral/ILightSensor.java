// Stand-in for the Sun SPOT library.
package com.sun.spot.sensorboard.peripheral;

import java.io.IOException;

/** The light sensor. */
public interface ILightSensor {

    /** Returns the average light level. */
    int getAverageValue() throws IOException;
}
