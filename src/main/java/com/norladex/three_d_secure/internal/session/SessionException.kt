/*
 * Wraps a thrown cause in an unchecked exception; its message comes from the cause.
 */
package com.norladex.three_d_secure.internal.session

class SessionException(cause: Throwable) : RuntimeException(cause)
