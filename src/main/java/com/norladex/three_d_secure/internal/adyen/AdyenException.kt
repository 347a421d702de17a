/*
 * Unchecked exception that carries only a message string.
 */
package com.norladex.three_d_secure.internal.adyen

internal class AdyenException(message: String) : RuntimeException(message)
