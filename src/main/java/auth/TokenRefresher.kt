/*
 * Builds a refresh-token request against the configured domain's oauth/token path. refreshToken
 * assembles client_id, refresh_token and grant_type form values with FormParamsBuilder, sets up a
 * JsonConverter for Credentials, and asks the factory for a request carrying those values. The
 * factory gets the configured client at construction. The secondary constructor wires a factory
 * whose errors pass through AuthErrorConverter.
 */
package auth

import com.auth0.android.Auth0Exception
import com.auth0.android.authentication.AuthenticationException
import com.google.gson.Gson
import config.Auth0Config
import okhttp3.HttpUrl.Companion.toHttpUrl
import request.AuthRequest
import request.ErrorConverter
import transport.JsonConverter
import transport.JsonProvider
import request.RequestFactory
import result.Credentials
import java.io.Reader

class TokenRefresher(
    private val auth0: Auth0Config,
    private val factory: RequestFactory<AuthenticationException?>,
    private val gson: Gson
) {
    init {
        // Runs for both constructors, so the client is set before refreshToken can ask the factory
        // for a request.
        factory.setClient(auth0.requestConfig.client)
    }

    constructor(auth0: Auth0Config) : this(
        auth0,
        RequestFactory(auth0.networkClient, createErrorConverter()),
        JsonProvider.create()
    )

    val clientId: String
        get() = auth0.clientId

    /**
     * Returns the request with its parameters; execute() sends it.
     */
    fun refreshToken(refreshToken: String): AuthRequest<Credentials?, AuthenticationException?> {
        val parameters = FormParamsBuilder.build()
            .withClientId(clientId)
            .withRefreshToken(refreshToken)
            .withGrantType("refresh_token")
            .toMap()
        // Appends the segments oauth and token to the domain URL; toHttpUrl throws
        // IllegalArgumentException when the domain string is not a well-formed http or https URL.
        val url = auth0.domain.toHttpUrl()
            .newBuilder()
            .addPathSegment("oauth")
            .addPathSegment("token")
            .build()
        val adapter = JsonConverter(
            Credentials::class.java,
            gson
        )
        return factory.createRequest(url.toString(), adapter).addParameters(parameters)
    }

    private companion object {
        private fun createErrorConverter(): ErrorConverter<AuthenticationException?> {
            val converter = JsonConverter.create<Map<String, Any>>(JsonProvider.create())
            return AuthErrorConverter(converter)
        }

        // Turns failed responses and transport errors into AuthenticationException.
        private class AuthErrorConverter(private val converter: JsonConverter<Map<String, Any>>) :
            ErrorConverter<AuthenticationException?> {
            /**
             * Wraps any transport failure under one fixed message, keeping the original throwable
             * as the cause of the inner Auth0Exception.
             */
            override fun fromThrowable(t: Throwable): AuthenticationException {
                return AuthenticationException(
                    "Something went wrong",
                    Auth0Exception("Something went wrong", t)
                )
            }

            /**
             * Parses the error body as a JSON map and passes those values along with the status
             * code.
             */
            override fun fromStream(responseCode: Int, reader: Reader): AuthenticationException {
                val bodyValues = converter.fromJson(reader)
                return AuthenticationException(bodyValues, responseCode)
            }

            override fun fromBody(
                responseCode: Int,
                bodyText: String,
                headers: Map<String, List<String>>
            ): AuthenticationException {
                // Keeps the raw body text and status code; the headers are not used.
                return AuthenticationException(bodyText, responseCode)
            }
        }
    }
}
