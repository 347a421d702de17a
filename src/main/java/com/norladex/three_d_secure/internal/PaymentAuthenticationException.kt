package com.norladex.three_d_secure.internal

/**
 * Always wraps an underlying cause; there is no message-only form.
 */
internal class PaymentAuthenticationException(cause: Throwable) : RuntimeException(cause)
