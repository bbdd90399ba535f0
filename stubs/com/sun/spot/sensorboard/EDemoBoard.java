// Stand-in for the Sun SPOT library.
package com.sun.spot.sensorboard;

import com.sun.spot.sensorboard.peripheral.ILightSensor;
import com.sun.spot.sensorboard.peripheral.ISwitch;
import com.sun.spot.sensorboard.peripheral.ITemperatureInput;
import com.sun.spot.sensorboard.peripheral.ITriColorLED;
import com.sun.spot.sensorboard.peripheral.LIS3L02AQAccelerometer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/** The sensor board; each "name=value" line on standard input sets a property it reads. */
public class EDemoBoard extends Thread {

    private static final EDemoBoard INSTANCE = new EDemoBoard();

    private final ITriColorLED[] leds = {new LED(), new LED(), new LED(), new LED(), new LED(), new LED(), new LED(), new LED()};

    /** Makes the board and starts reading standard input. */
    private EDemoBoard() {
        // Unlike the Sun SPOT board, this stub starts a thread that reads standard input; as a
        // daemon it never keeps the JVM running.
        setDaemon(true);
        start();
    }

    /** Returns the board. */
    public static EDemoBoard getInstance() {
        return INSTANCE;
    }

    /** Sets a property for each "name=value" line of standard input. */
    public void run() {
        try {
            BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
            for (String line; (line = in.readLine()) != null; ) {
                int eq = line.indexOf('=');
                if (eq > 0) {
                    System.setProperty(line.substring(0, eq), line.substring(eq + 1));
                }
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    /** Returns the eight LEDs. */
    public ITriColorLED[] getLEDs() {
        return leds;
    }

    /** Returns switch 1 and switch 2. */
    public ISwitch[] getSwitches() {
        return new ISwitch[] {new Input("spot.sw1"), new Input("spot.sw2")};
    }

    /** Returns the accelerometer. */
    public LIS3L02AQAccelerometer getAccelerometer() {
        return new LIS3L02AQAccelerometer();
    }

    /** Returns the temperature sensor. */
    public ITemperatureInput getADCTemperature() {
        return new Input("spot.temp");
    }

    /** Returns the light sensor. */
    public ILightSensor getLightSensor() {
        return new Input("spot.light");
    }

    /** A sensor or switch that reads one property. */
    private static class Input implements ILightSensor, ITemperatureInput, ISwitch {

        private final String property;

        Input(String property) {
            this.property = property;
        }

        public int getAverageValue() {
            return Integer.getInteger(property, 0).intValue();
        }

        public double getCelsius() {
            return Double.parseDouble(System.getProperty(property, "0"));
        }

        public boolean isClosed() {
            return Boolean.getBoolean(property);
        }
    }

    /** An LED that keeps its colour and whether it is on. */
    private static class LED implements ITriColorLED {

        private int rgb;
        private boolean on;

        public void setRGB(int red, int green, int blue) {
            rgb = red << 16 | green << 8 | blue;
        }

        public void setOn() {
            on = true;
        }

        public void setOff() {
            on = false;
        }
    }
}
