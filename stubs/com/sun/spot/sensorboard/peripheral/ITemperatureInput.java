// Stand-in for the Sun SPOT library.
package com.sun.spot.sensorboard.peripheral;

import java.io.IOException;

/** The temperature sensor. */
public interface ITemperatureInput {

    /** Returns the temperature in degrees Celsius. */
    double getCelsius() throws IOException;
}
