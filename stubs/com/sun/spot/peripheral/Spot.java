// Stand-in for the Sun SPOT library.
package com.sun.spot.peripheral;

/** The node, which is its own power controller. */
public class Spot implements IPowerController {

    /** Returns the node this program runs on. */
    public static Spot getInstance() {
        // A new Spot at each call, unlike Sun SPOT, whose getInstance returns one shared node.
        return new Spot();
    }

    /** Returns the power controller. */
    public IPowerController getPowerController() {
        return this;
    }

    /** Returns spot.vbatt, read at each call. */
    public int getVbatt() {
        return Integer.getInteger("spot.vbatt", 0).intValue();
    }
}
