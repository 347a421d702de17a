/*
 * Unchecked wrapper for a cause; its message defaults to the cause's toString.
 */
package com.norladex.three_d_secure

class ThreeDSecureException(cause: Throwable) : RuntimeException(cause)
