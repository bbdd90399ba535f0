// Stand-in for the Sun SPOT library.
package com.sun.spot.sensorboard.peripheral;

/** A three-axis accelerometer whose raw counts are system properties. */
public class LIS3L02AQAccelerometer {

    /** Sets the range; the raw counts are given here, so there is nothing to change. */
    public void setScale(int scale) {
    }

    /** Returns spot.accel.x. */
    public int getRawX() {
        return Integer.getInteger("spot.accel.x", 0).intValue();
    }

    /** Returns spot.accel.y. */
    public int getRawY() {
        return Integer.getInteger("spot.accel.y", 0).intValue();
    }

    /** Returns spot.accel.z. */
    public int getRawZ() {
        return Integer.getInteger("spot.accel.z", 0).intValue();
    }

    /** Returns the X tilt in radians. */
    public double getTiltX() {
        return tilt(getRawX(), getRawY(), getRawZ());
    }

    /** Returns the Y tilt in radians. */
    public double getTiltY() {
        return tilt(getRawY(), getRawX(), getRawZ());
    }

    /** Returns the Z tilt in radians. */
    public double getTiltZ() {
        return tilt(getRawZ(), getRawX(), getRawY());
    }

    /** The angle of an axis against the plane of the other two. */
    private static double tilt(int axis, int a, int b) {
        return Math.atan2(axis, Math.sqrt(a * a + b * b));
    }
}
