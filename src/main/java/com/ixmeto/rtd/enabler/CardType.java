/*
 * Lists the card types; ITSO is the only one.
 */
package com.ixmeto.rtd.enabler;

public enum CardType {
    ITSO
}
