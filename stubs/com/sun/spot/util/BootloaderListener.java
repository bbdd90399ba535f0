// Stand-in for the Sun SPOT library.
package com.sun.spot.util;

/** Listens for the USB bootloader; there is none, so it does nothing. */
public class BootloaderListener extends Thread {
}
