// Stand-in for the Sun SPOT library.
package com.sun.spot.io.j2me.radiogram;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import javax.microedition.io.Datagram;

/** A datagram whose payload is exactly the bytes written to it. */
public class Radiogram extends DataInputStream implements Datagram {

    private byte[] data;
    private int offset;
    private int length;
    private int written;
    private String address;

    private final DataOutputStream out = new DataOutputStream(new OutputStream() {
        public void write(int b) {
            data[offset + written++] = (byte) b;
            length = written;
        }
    });

    /** Makes a radiogram over the first size bytes of buffer, for address. */
    public Radiogram(byte[] buffer, int size, String address) {
        super(null);
        this.address = address;
        setData(buffer, 0, size);
    }

    public String getAddress() {
        return address;
    }

    public byte[] getData() {
        return data;
    }

    public int getLength() {
        return length;
    }

    public int getOffset() {
        return offset;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAddress(Datagram reference) {
        address = reference.getAddress();
    }

    public void setLength(int len) {
        setData(data, offset, len);
    }

    /** Holds len bytes of buffer from offset; reading and writing start again. */
    public void setData(byte[] buffer, int offset, int len) {
        data = buffer;
        this.offset = offset;
        length = len;
        written = 0;
        in = new ByteArrayInputStream(buffer, offset, len);
    }

    public void reset() {
        setData(data, 0, 0);
    }

    public void write(int b) throws IOException {
        out.write(b);
    }

    public void write(byte[] b) throws IOException {
        out.write(b);
    }

    public void write(byte[] b, int off, int len) throws IOException {
        out.write(b, off, len);
    }

    public void writeBoolean(boolean v) throws IOException {
        out.writeBoolean(v);
    }

    public void writeByte(int v) throws IOException {
        out.writeByte(v);
    }

    public void writeShort(int v) throws IOException {
        out.writeShort(v);
    }

    public void writeChar(int v) throws IOException {
        out.writeChar(v);
    }

    public void writeInt(int v) throws IOException {
        out.writeInt(v);
    }

    public void writeLong(long v) throws IOException {
        out.writeLong(v);
    }

    public void writeFloat(float v) throws IOException {
        out.writeFloat(v);
    }

    public void writeDouble(double v) throws IOException {
        out.writeDouble(v);
    }

    public void writeBytes(String s) throws IOException {
        out.writeBytes(s);
    }

    public void writeChars(String s) throws IOException {
        out.writeChars(s);
    }

    public void writeUTF(String s) throws IOException {
        out.writeUTF(s);
    }
}
