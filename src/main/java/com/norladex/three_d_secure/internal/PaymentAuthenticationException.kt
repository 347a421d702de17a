/*
 * Unchecked wrapper for a cause; its message defaults to the cause's toString.
 */
package com.norladex.three_d_secure.internal

class PaymentAuthenticationException(cause: Throwable) : RuntimeException(cause)
