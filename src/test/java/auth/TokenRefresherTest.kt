/*
 * Tests TokenRefresher against a local TokenEndpoint. A refresh posts client_id, refresh_token and
 * grant_type as form fields and sends the RequestConfig value app/1.0, which the endpoint records
 * as client. The JSON reply becomes Credentials. A JSON error or a plain-text 404 becomes an
 * AuthenticationException carrying the status and description. A refused connection keeps the
 * IOException as a nested cause.
 */
package auth

import com.auth0.android.Auth0Exception
import com.auth0.android.authentication.AuthenticationException
import config.Auth0Config
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import signin.TokenEndpoint
import java.io.IOException

// Robolectric: AuthenticationException reads its description through android.text.TextUtils.
@RunWith(RobolectricTestRunner::class)
class TokenRefresherTest {
    private val endpoint = TokenEndpoint.start(0)

    @After
    fun stop() = endpoint.stop()

    /**
     * domain defaults to the running endpoint; tests pass another URL to reach a missing path or a
     * closed port.
     */
    private fun refresher(domain: String = endpoint.url()) =
        TokenRefresher(Auth0Config("app-client", domain, OkHttpClient(), Auth0Config.RequestConfig("app/1.0")))

    /**
     * Runs the request synchronously and returns the thrown AuthenticationException, so the test
     * can check its fields.
     */
    private fun failure(refresher: TokenRefresher, refreshToken: String) =
        assertThrows(AuthenticationException::class.java) { refresher.refreshToken(refreshToken).execute() }

    @Test
    fun refreshPostsTheRefreshGrantAndYieldsCredentials() {
        val credentials = refresher().refreshToken("rt-1").execute()!!

        assertEquals("Bearer", credentials.type)
        assertEquals(86400L, credentials.expiresIn)
        assertTrue(credentials.accessToken.isNotEmpty())
        assertFalse(credentials.refreshToken.isNullOrEmpty())
        val request = endpoint.accepted.single()
        assertEquals(
            mapOf("client_id" to "app-client", "refresh_token" to "rt-1", "grant_type" to "refresh_token"),
            request.form
        )
        assertEquals("app/1.0", request.client)
    }

    @Test
    fun errorBodiesReachTheException() {
        // An empty refresh token makes this endpoint answer 403 with an invalid_grant JSON error.
        val json = failure(refresher(), "")
        assertEquals(403, json.statusCode)
        assertEquals("invalid_grant", json.getCode())
        assertEquals("refresh_token is missing", json.getDescription())

        // No endpoint under this path: the server's non-JSON answer is kept as the description.
        val text = failure(refresher(endpoint.url() + "elsewhere/"), "rt-1")
        assertEquals(404, text.statusCode)
        assertTrue(text.getDescription().contains("404 Not Found"))
    }

    @Test
    fun transportFailureKeepsItsCause() {
        // Starting a server and then stopping it leaves a URL whose port no longer listens, so the
        // call fails while connecting.
        val closed = TokenEndpoint.start(0).apply { stop() }

        val error = failure(refresher(closed.url()), "rt-1")

        // The AuthenticationException wraps an Auth0Exception, which in turn wraps the
        // IOException.
        assertTrue((error.cause as Auth0Exception).cause is IOException)
    }
}
