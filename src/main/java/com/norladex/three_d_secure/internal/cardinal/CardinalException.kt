/*
 * Unchecked exception built from a message, with no cause attached.
 */
package com.norladex.three_d_secure.internal.cardinal

class CardinalException(
    message: String,
) : RuntimeException(message)
