package com.norladex.three_d_secure.internal

internal class ChallengeAuthenticationException : RuntimeException {
    /**
     * Built either from a message or from the cause it wraps.
     */
    constructor(message: String): super(message)
    constructor(cause: Throwable): super(cause)
}
