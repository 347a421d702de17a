package app.threedsecure.adyen

/**
 * Marks a request body built by an [AuthRequestMapper].
 */
interface AuthRequest

/**
 * The Adyen V1 session's authentication request.
 */
data class AppAuthRequest(val deviceChannel: String, val body: AuthRequestBody) : AuthRequest

/**
 * The Adyen V2 session's request after the fingerprint.
 */
data class AppChallengeRequest(val deviceChannel: String, val body: AuthRequestBody) : AuthRequest
