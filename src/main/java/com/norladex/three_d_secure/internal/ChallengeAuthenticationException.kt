/*
 * Unchecked exception for challenge authentication, built from either a message or a cause.
 */
package com.norladex.three_d_secure.internal

class ChallengeAuthenticationException : RuntimeException {
    constructor(message: String): super(message)
    constructor(cause: Throwable): super(cause)
}
