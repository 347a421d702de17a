package com.garsatia.core.model

/**
 * One request body. Only the fields that are set are sent (Gson leaves nulls out): a tracked event
 * fills eventType, eventData and eventMeta, a fingerprint fills android.
 */
class Payload(
    val sdkVersion: String,
    val deviceId: String?,
    val customerId: String?,
    val tempCustomerId: String?
) {
    var eventType: String? = null
    var eventData: EventData? = null
    var orderId: String? = null
    var eventMeta: EventMeta? = null
    var android: Fingerprint? = null
}
