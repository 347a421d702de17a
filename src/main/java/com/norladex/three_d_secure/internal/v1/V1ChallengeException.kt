/*
 * Module-internal unchecked exception that carries only a message string.
 */
package com.norladex.three_d_secure.internal.v1

internal class V1ChallengeException(
    message: String,
) : RuntimeException(message)
