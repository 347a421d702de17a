/*
 * Picks the API base URL from a publishable key, and a system property overrides any key.
 */
package com.garsatia.core.repository

import java.net.URLEncoder

internal object EnvironmentManager {
    private const val API_URL = "https://live.garsatia.click/v2/"
    private const val PUBLISHABLE_KEY = "publishable_key_"
    private const val LIVE = "live"
    private const val TEST = "test"
    private const val BEFORE_API_KEY_INDEX = 2
    private const val UTF8 = "UTF-8"

    fun getApiUrl(key: String): String {
        // The system property garsatia.apiUrl, when set, points the SDK at another server.
        System.getProperty("garsatia.apiUrl")?.let { return it }
        if (key.startsWith(PUBLISHABLE_KEY)) {
            val keyParts = key.substring(PUBLISHABLE_KEY.length).split("_")
            val environmentBeforeKey = keyParts.getOrNull(keyParts.size - BEFORE_API_KEY_INDEX)
            if (keyParts.size < BEFORE_API_KEY_INDEX || environmentBeforeKey == TEST || environmentBeforeKey == LIVE || environmentBeforeKey == null) {
                return API_URL
            } else {
                // URL-encoding stops the key part from inserting characters into the host name.
                return "https://${URLEncoder.encode(environmentBeforeKey, UTF8)}.garsatia.click/v2/"
            }
        }
        return API_URL
    }
}
