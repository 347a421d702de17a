package com.garsatia.core.model

/**
 * The batch sent to the click endpoint.
 */
class Events(val events: Array<Payload>)
