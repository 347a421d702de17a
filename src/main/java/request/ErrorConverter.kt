package request

import com.auth0.android.Auth0Exception
import java.io.Reader

/**
 * Turns transport failures and unsuccessful responses into the request's exception type.
 */
interface ErrorConverter<U : Auth0Exception?> {
    fun fromThrowable(t: Throwable): U

    // A JSON error body.
    fun fromStream(responseCode: Int, reader: Reader): U

    // Any other error body, as text.
    fun fromBody(responseCode: Int, bodyText: String, headers: Map<String, List<String>>): U
}
