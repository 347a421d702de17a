/*
 * Creates form-encoded POST requests against one OkHttp client and turns each failure into the
 * error converter's exception type. The client header value set through setClient is captured when
 * a request is created. execute then builds the form, sends it synchronously and either parses a
 * 2xx body or throws.
 */
package request

import com.auth0.android.Auth0Exception
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import transport.JsonConverter
import java.io.IOException

/**
 * Builds form-encoded POST requests whose failures are converted by the given ErrorConverter.
 */
class RequestFactory<U : Auth0Exception?>(
    private val networkClient: OkHttpClient,
    private val errorConverter: ErrorConverter<U>
) {
    private var client: String? = null

    // Sent as the client info header on every request created afterwards.
    fun setClient(client: String) {
        this.client = client
    }

    /**
     * Copies the current client value, so a later setClient does not change requests already
     * created.
     */
    fun <T> createRequest(url: String, adapter: JsonConverter<T>): AuthRequest<T, U> =
        FormRequest(url, adapter, client)

    private inner class FormRequest<T>(
        private val url: String,
        private val adapter: JsonConverter<T>,
        private val client: String?
    ) : AuthRequest<T, U> {
        // Insertion order is kept, so fields are sent in the order added. Adding an existing name
        // again replaces its value and keeps its place.
        private val parameters = LinkedHashMap<String, String>()

        override fun addParameters(parameters: Map<String, String>): AuthRequest<T, U> {
            this.parameters.putAll(parameters)
            return this
        }

        /**
         * A 2xx body is read by the adapter; other answers and transport failures are thrown as
         * the converter's exception.
         */
        override fun execute(): T {
            val form = FormBody.Builder()
            parameters.forEach { (name, value) -> form.add(name, value) }
            val request = Request.Builder().url(url).post(form.build())
            // The header is sent only after setClient has been called on the factory.
            client?.let { request.header(CLIENT_HEADER, it) }
            try {
                // This blocks the calling thread. The use block closes the response on every path,
                // so the body has to be read inside it.
                networkClient.newCall(request.build()).execute().use { response ->
                    val body = response.body!!
                    if (response.isSuccessful) {
                        return adapter.fromJson(body.charStream())
                    }
                    // "application/json" has the subtype "json" and goes to fromStream.
                    // "application/problem+json" has the subtype "problem+json" and falls through
                    // to fromBody.
                    if (body.contentType()?.subtype == "json") {
                        throw errorConverter.fromStream(response.code, body.charStream())!!
                    }
                    throw errorConverter.fromBody(response.code, body.string(), response.headers.toMultimap())!!
                }
            } catch (e: IOException) {
                // An IOException from the call or from reading the body becomes the converter's
                // exception.
                throw errorConverter.fromThrowable(e)!!
            }
        }
    }

    companion object {
        const val CLIENT_HEADER = "Auth0-Client"
    }
}
