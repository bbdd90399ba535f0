// Stand-in for the Sun SPOT library.
package com.sun.spot.io.j2me.radiogram;

import javax.microedition.io.DatagramConnection;

/** A connection that sends and receives radiograms. */
public interface RadiogramConnection extends DatagramConnection {
}
