// Stand-in for the Sun SPOT library.
package com.sun.spot.sensorboard.peripheral;

/** An LED with red, green and blue parts. */
public interface ITriColorLED {

    /** Sets the colour. */
    void setRGB(int red, int green, int blue);

    /** Turns the LED on. */
    void setOn();

    /** Turns the LED off. */
    void setOff();
}
