/*
 * Unchecked exception wrapping an underlying cause, with no message of its own.
 */
package com.norladex.three_d_secure.internal.network

class NetworkException(
    cause: Throwable,
) : RuntimeException(cause)
