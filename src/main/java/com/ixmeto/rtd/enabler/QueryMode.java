package com.ixmeto.rtd.enabler;

/**
 * What a query asks the server about: a request or a card, to query or to download.
 */
public enum QueryMode {
    QUERY_INCOMING_REQUEST, DOWNLOAD_INCOMING_REQUEST, QUERY_INCOMING_CARD, DOWNLOAD_INCOMING_CARD
}
