package request

import com.auth0.android.Auth0Exception

/**
 * A request to the authentication API, sent by execute(); failures are thrown as U.
 */
interface AuthRequest<out T, U : Auth0Exception?> {
    fun addParameters(parameters: Map<String, String>): AuthRequest<T, U>

    fun execute(): T
}
