/*
 * Tests the node program over UDP loopback, with the test acting as the base station. The node
 * runs on its own thread, and the test plays the base station through one shared socket. Each
 * query is written as a length-prefixed UTF string, and each reply is read back the same way.
 * Sensor readings come from system properties, which the test sets before querying.
 */
package au.edu.eldevio.csse.grid.sensorweb;

import static org.junit.Assert.*;

import java.io.*;
import java.net.*;

import org.junit.BeforeClass;
import org.junit.Test;

/** Runs one node as the host does, with a base station at 127.0.0.2. */
public class ApplicationTest implements Runnable {

    private static DatagramSocket station;

    @BeforeClass
    public static void startNode() throws Exception {
        station = new DatagramSocket(new InetSocketAddress("127.0.0.2", 10100));
        station.setSoTimeout(1000);
        new Thread(new ApplicationTest()).start();
    }

    /** Runs the node. */
    public void run() {
        try {
            new Application().startApp();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /** Sends the query up to five times, each once the node listens again; returns the reply. */
    private static String ask(String query) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        new DataOutputStream(bytes).writeUTF(query);
        String reply = null;
        // The node thread may not be listening yet, so the query is retried. Five tries, each
        // waiting up to one second, give null if every try goes unanswered.
        for (int i = 0; i < 5 && reply == null; i++) {
            Thread.sleep(300);
            station.send(new DatagramPacket(bytes.toByteArray(), bytes.size(), new InetSocketAddress("127.0.0.1", 10100)));
            reply = read();
        }
        return reply;
    }

    /** Reads the next reply; null if none comes within a second. */
    private static String read() throws IOException {
        // A reply longer than 97 encoded bytes, after the 2-byte length prefix, does not fit in
        // this buffer.
        DatagramPacket packet = new DatagramPacket(new byte[99], 99);
        try {
            station.receive(packet);
        } catch (SocketTimeoutException ex) {
            return null;
        }
        return new DataInputStream(new ByteArrayInputStream(packet.getData())).readUTF();
    }

    @Test
    public void answersSensorQueriesWithTimestamp() throws Exception {
        System.setProperty("spot.light", "412");
        System.setProperty("spot.temp", "21.7");
        System.setProperty("spot.vbatt", "3900");
        // The array holds pairs of a query and the reply expected before the timestamp. "TEMP"
        // with 21.7 expects "temp;21;". The unknown query "smell" expects "0;".
        String[] queries = {"light", "light;412;", "TEMP", "temp;21;", "volt", "volt;3900;", "smell", "0;"};
        for (int i = 0; i < queries.length; i += 2) {
            long before = System.currentTimeMillis();
            String reply = ask("2;5;" + queries[i]);
            long time = Long.parseLong(reply.substring(reply.lastIndexOf(';') + 1));
            assertEquals(queries[i + 1] + time, reply);
            assertTrue(before <= time && time <= System.currentTimeMillis());
        }
    }

    @Test
    public void sendsAccelerationWhileSwitchIsHeldThenDone() throws Exception {
        System.setProperty("spot.accel.x", "30");
        System.setProperty("spot.accel.y", "40");
        System.setProperty("spot.accel.z", "-50");
        System.setProperty("spot.sw1", "true");
        // The first three values are the raw counts. The last three are the tilts in whole
        // degrees: x is atan2(30, √(40²+50²)) ≈ 25.1°, and z is atan2(-50, √(30²+40²)) = -45°.
        String sample = "30;40;-50;25;34;-45";
        assertEquals(sample, ask("2;5;accel"));
        assertEquals(sample, read());
        System.setProperty("spot.sw1", "false");
        String reply = read();
        // Samples already sent before the switch was released are skipped, up to the final "done".
        while (sample.equals(reply)) {
            reply = read();
        }
        assertEquals("done", reply);
    }

    @Test
    public void logsMalformedQueriesAndKeepsServing() throws Exception {
        ask("2;5;x");
        // A query without the two leading fields, or with a non-numeric first field, gets no
        // reply.
        assertNull(ask("light"));
        assertNull(ask("x;5;light"));
        assertEquals("0;", ask("2;5;x").substring(0, 2));
    }
}
