package au.edu.eldevio.csse.grid.sensorweb;

import com.sun.spot.io.j2me.radiogram.RadiogramConnection;
import com.sun.spot.peripheral.IPowerController;
import com.sun.spot.peripheral.Spot;
import com.sun.spot.sensorboard.EDemoBoard;
import com.sun.spot.sensorboard.peripheral.ILightSensor;
import com.sun.spot.sensorboard.peripheral.ISwitch;
import com.sun.spot.sensorboard.peripheral.ITemperatureInput;
import com.sun.spot.sensorboard.peripheral.ITriColorLED;
import com.sun.spot.sensorboard.peripheral.LIS3L02AQAccelerometer;
import com.sun.spot.util.BootloaderListener;
import com.sun.spot.util.Utils;

import java.io.IOException;

import javax.microedition.io.Connector;
import javax.microedition.io.Datagram;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

/**
 * The startApp method of this class is called by the VM to start the 
 * application.
 * <p>
 * The manifest properties of the Java Application Descriptor (JAD) file 
 * provide additional information used by the VM. 
 */
public class Application extends MIDlet {

    Datagram dg;
    String rawData = "";

    boolean bSw1 = false;  //indicates if switch 1 pushed
    boolean bSw2 = false;  //indicates if switch 2 pushed
    ISwitch sw1;
    ISwitch sw2;
    LIS3L02AQAccelerometer acc;
    ITriColorLED[] leds = EDemoBoard.getInstance().getLEDs();

    //sensors
    ITemperatureInput tempSensor = EDemoBoard.getInstance().getADCTemperature();
    ILightSensor lightSensor = EDemoBoard.getInstance().getLightSensor();

    //instances
    IPowerController ipc = Spot.getInstance().getPowerController();

    /**
     * Starts a BootloaderListener, sets up the switches and the accelerometer
     * and then keeps listening for queries from the base station.
     */
    protected void startApp() throws MIDletStateChangeException {
        System.out.println("Sun SPOT is up");
        (new BootloaderListener()).start();

        sw1 = EDemoBoard.getInstance().getSwitches()[0];
        sw2 = EDemoBoard.getInstance().getSwitches()[1];
        acc = (LIS3L02AQAccelerometer) EDemoBoard.getInstance().getAccelerometer();
        // The scale is set once before any query, so every acceleration reply uses the same range.
        acc.setScale(1);

        while(true) //listening query from base station
        {
            // Each call handles exactly one query and returns. Parse or I/O failures are only
            // logged, so the loop keeps serving.
            listeningQuery(100);
        }


    } // end startApp

    /** Do nothing when MIDlet is paused */
    protected void pauseApp() {
    } // end pauseApp

    /** Clean up when MIDlet is destroyed */
    protected void destroyApp(boolean unconditional) throws MIDletStateChangeException {
    } // end destroyApp


    /**
     * LED Indicator depends on different types
     */
    private void LEDIndicator(String type) {
        if (type.equalsIgnoreCase("receive")) {
            // The receive sweep runs from LED 7 down to 0 and send runs 0 up to 7, so the
            // direction shows which one happened. Red rises by 13 per index from 0 to 91 while
            // green falls from 100 to 9. The leds array must hold at least 8 entries.
            for (int i = 7; i > -1; i--) {
                leds[i].setRGB(13 * i, 100 - 13 * i, 0);
                leds[i].setOn();
                Utils.sleep(12);
                leds[i].setOff();
            }
        } else if (type.equalsIgnoreCase("send")) {
            for (int i = 0; i < 8; i++) {
                leds[i].setRGB(13 * i, 100 - 13 * i, 0);
                leds[i].setOn();
                Utils.sleep(15);
                leds[i].setOff();
            }
        } else if (type.equalsIgnoreCase("error")) {
            for (int i = 0; i < 8; i++) {
                leds[i].setRGB(100, 0, 0);
                leds[i].setOn();
            }
            Utils.sleep(200);
            for (int i = 0; i < 8; i++) {
                leds[i].setOff();
            }
        }
    }


    /**
     * Listen query from Base Station
     * *****************************************************
     * QUERY
     * *****BASE STATION RADIO*****;
     * *****SAMPLE NUMBER*****;
     * SENSOR TYPE[light,temp...]
     * *****************************************************
     * ACCELERATION QUERY
     * use switch 1 to judge start and end sensing
     */
    private void listeningQuery(int portNumber) {
        try {
            // Open up a server-side radiogram connection
            // to listen for queries sent by the base station
            RadiogramConnection conn = (RadiogramConnection) Connector.open("radiogram://:" + portNumber);
            // The buffer is sized to the connection's maximum so any incoming query fits. The
            // connection is reopened on every call and closed once the query is read.
            dg = conn.newDatagram(conn.getMaximumLength());
            try {
                conn.receive(dg);   //this call blocks until data is available
                rawData = dg.readUTF();
            } finally {
                conn.close();
            }
            System.out.println("RECEIVED: " + rawData);
            //indicate data receiving
            LEDIndicator("receive");
            // Query text is "radio;sampleNumber;type". A message like "1;5;light" leaves "light"
            // as the query type. A missing ';' makes indexOf return -1, so substring throws
            // IndexOutOfBoundsException, which the catch below logs. The first two fields are
            // parsed, so non-numeric text ends this query through NumberFormatException.
            int baseStationRadio = Integer.parseInt(rawData.substring(0, rawData.indexOf(";")));
            rawData = rawData.substring(rawData.indexOf(";") + 1);
            int sampleNumber = Integer.parseInt(rawData.substring(0, rawData.indexOf(";")));
            rawData = rawData.substring(rawData.indexOf(";") + 1);
            String queryType = rawData;

            //sensing depends on query and response result to base station
            String msg = null;
            if (queryType.equalsIgnoreCase("accel")) {
                boolean isDoneSent = false;
                boolean currentSwitchStatus = false;
                // Busy-polls switch 1 with no sleep. Each pass while the switch is held sends one
                // acceleration sample, and releasing it sends "done" once. If the switch is never
                // pressed, this loop keeps spinning and no further queries are received.
                while (true) {
                    bSw1 = sw1.isClosed();
                    if (bSw1) {
                        msg = senseAcceleration();
                        // Replies always go to port 100 at the sender's address, whatever port the
                        // query arrived on. dg still holds the received datagram here.
                        response(msg, dg.getAddress() + ":100");
                        isDoneSent = false;
                        currentSwitchStatus = bSw1;
                    } else if (bSw1 != currentSwitchStatus) {
                        response("done", dg.getAddress() + ":100");
                        isDoneSent = true;
                        currentSwitchStatus = false;
                        break;
                    }
                }
            } else {

                msg = senseTask(queryType);
                response(msg, dg.getAddress() + ":100");
            }

        } catch (IOException ex) {
            ex.printStackTrace();
        } catch (NumberFormatException ex) {
            ex.printStackTrace();
        } catch (IndexOutOfBoundsException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Send the message to the given address and print it; errors are
     * indicated using LEDs
     */
    private void response(String msg, String basestationI3EAddressAndPort) {
        try {
            RadiogramConnection conn = (RadiogramConnection) Connector.open("radiogram://" + basestationI3EAddressAndPort);
            Datagram dg = conn.newDatagram(conn.getMaximumLength());
            try {
                dg.writeUTF(msg);
                conn.send(dg);
                System.out.println("SEND: " + msg);
                LEDIndicator("send");
            } finally {
                conn.close();
            }
        }catch (Exception ex) {
            ex.printStackTrace();
            LEDIndicator("error");
        }
    }


    /**
     * Sense Acceleration
     *
     * @throws IOException
     */
    private String senseAcceleration() throws IOException {
        // The reply holds six ';'-separated fields: raw X, Y and Z counts, then X, Y and Z tilt
        // converted from radians to whole degrees, truncated toward zero.
        return acc.getRawX() + ";" + acc.getRawY() + ";" + acc.getRawZ() + ";" + (int) Math.toDegrees(acc.getTiltX()) + ";" + (int) Math.toDegrees(acc.getTiltY()) + ";" + (int) Math.toDegrees(acc.getTiltZ());
    }

    /**
     * Sense light, temperature and/or voltage
     */
    private String senseTask(String queryType) {
        // An unknown query type, or a sensor read that throws, replies with "0;" plus the
        // timestamp and no type prefix.
        String sensorReading = "0";
        if (queryType.equalsIgnoreCase("light"))//light
        {
            try {
                sensorReading = "light;" + String.valueOf(lightSensor.getAverageValue()); //get data from light sensor
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        } else if (queryType.equalsIgnoreCase("temp"))//temp
        {
            try {
                sensorReading = "temp;" + String.valueOf((int) tempSensor.getCelsius());//get the Celsius temperature truncated to an integer
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        } else if (queryType.equalsIgnoreCase("volt"))//volt
        {
            sensorReading = "volt;" + String.valueOf(ipc.getVbatt());
        }

        //get sensing time stamp
        String sensingTimestamp = String.valueOf(System.currentTimeMillis());
        // The timestamp is milliseconds from the device clock, taken after the reading.
        return sensorReading + ";" + sensingTimestamp;
    }
} // end MIDlet
