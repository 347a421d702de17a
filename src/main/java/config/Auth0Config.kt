package config

import okhttp3.OkHttpClient

/**
 * Where token requests go and how they are sent. The domain is an absolute http(s) URL, such as
 * "https://tenant.example.com/"; the token endpoint is resolved below it.
 */
class Auth0Config(
    val clientId: String,
    val domain: String,
    val networkClient: OkHttpClient,
    val requestConfig: RequestConfig
) {
    // The client info sent with every request.
    class RequestConfig(val client: String)
}
