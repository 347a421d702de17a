package app.threedsecure.v1

import com.norladex.three_d_secure.internal.v1.V1ChallengeResponseDomain

/**
 * Resulting states from a request to 3DS Server
 */
internal sealed class AuthenticationResult {

    /**
     * The request was successful and authentication is not required by 3DS Server
     */
    object Success : AuthenticationResult()

    /**
     * The request failed
     */
    object Failed : AuthenticationResult()

    /**
     * The request was successful but a challenge is required by 3DS Server
     */
    data class Challenge(val challengeResponse: V1ChallengeResponseDomain) : AuthenticationResult()
}
