// Stand-in for the Sun SPOT radio.
package org.microemu.cldc.radiogram;

import com.sun.spot.io.j2me.radiogram.Radiogram;
import com.sun.spot.io.j2me.radiogram.RadiogramConnection;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;

import javax.microedition.io.Datagram;
import org.microemu.microedition.io.ConnectionImplementation;

/** "radiogram://:P" listens on port P, "radiogram://ADDR:P" sends to node ADDR; P is UDP 10000 + P. */
public class Connection implements RadiogramConnection, ConnectionImplementation {

    private DatagramSocket socket;
    private String address;
    private int port;

    /** Binds a socket at this node's address, spot.address. */
    public javax.microedition.io.Connection openConnection(String url, int mode, boolean timeouts) throws IOException {
        String target = url.substring(url.indexOf("://") + 3);
        int colon = target.lastIndexOf(':');
        port = 10000 + Integer.parseInt(target.substring(colon + 1));
        InetAddress own = InetAddress.getByName(System.getProperty("spot.address", "127.0.0.1"));
        if (colon == 0) {
            socket = new DatagramSocket(port, own);
        } else {
            address = target.substring(0, colon);
            socket = new DatagramSocket(0, own);
        }
        return this;
    }

    /** Returns the largest UDP payload. */
    public int getMaximumLength() {
        return 65507;
    }

    public int getNominalLength() {
        return getMaximumLength();
    }

    /** Sends the datagram's bytes to the node this connection was opened for. */
    public void send(Datagram dg) throws IOException {
        socket.send(new DatagramPacket(dg.getData(), dg.getOffset(), dg.getLength(), new InetSocketAddress(address, port)));
    }

    /** Waits for a datagram; its address becomes the sender's radio address. */
    public void receive(Datagram dg) throws IOException {
        DatagramPacket packet = new DatagramPacket(dg.getData(), dg.getData().length);
        socket.receive(packet);
        dg.setData(packet.getData(), 0, packet.getLength());
        dg.setAddress(packet.getAddress().getHostAddress());
    }

    public Datagram newDatagram(int size) {
        return newDatagram(size, address);
    }

    public Datagram newDatagram(int size, String addr) {
        return newDatagram(new byte[size], size, addr);
    }

    public Datagram newDatagram(byte[] buf, int size) {
        return newDatagram(buf, size, address);
    }

    public Datagram newDatagram(byte[] buf, int size, String addr) {
        return new Radiogram(buf, size, addr);
    }

    public void close() {
        socket.close();
    }
}
