/*
 * Pairs an event name with untyped, nullable properties.
 */
package com.garsatia.core.model

data class EventData (
    val eventName: String?,
    val properties: Any?
)
