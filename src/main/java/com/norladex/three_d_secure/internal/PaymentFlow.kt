package com.norladex.three_d_secure.internal

/**
 * The session types the backend may answer with; no content type contains another, so callers
 * can match them with contains.
 */
enum class PaymentFlow(val contentType: String) {
    CARDINAL("application/vnd.norladex.3ds.cardinal+json"),
    ADYEN_V1("application/vnd.norladex.3ds.adyen-v1+json"),
    ADYEN_V2("application/vnd.norladex.3ds.adyen-v2+json"),
    LEGACY("application/vnd.norladex.3ds.legacy+json");

    companion object {
        fun all(): List<String> = values().map { it.contentType }
    }
}
