/*
 * Module-internal unchecked exception raised with a message only and no cause.
 */
package com.norladex.three_d_secure.internal

internal class UnknownContentTypeException(message: String) : RuntimeException(message)
