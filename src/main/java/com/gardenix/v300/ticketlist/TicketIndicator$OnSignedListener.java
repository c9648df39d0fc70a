package com.gardenix.v300.ticketlist;

/**
 * Called with the order number of a signed ticket; the boolean is the listener's result.
 */
public interface TicketIndicator$OnSignedListener {
    boolean onSigned(String order_sn);
}
