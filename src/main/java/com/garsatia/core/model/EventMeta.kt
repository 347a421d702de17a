package com.garsatia.core.model

/**
 * Where and when an event happened; timestamp is in milliseconds since the epoch.
 */
class EventMeta(
    val source: String,
    val deviceId: String?,
    val sessionId: String?,
    val screen: String?,
    val timestamp: Long
)
