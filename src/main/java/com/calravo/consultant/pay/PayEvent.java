/*
 * A single-value event type, EVENT_PAY, that carries no data.
 */
package com.calravo.consultant.pay;

public enum PayEvent {
    EVENT_PAY
}
