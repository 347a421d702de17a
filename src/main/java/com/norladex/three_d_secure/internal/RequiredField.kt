package com.norladex.three_d_secure.internal

/**
 * Gson leaves absent keys null whatever the Kotlin type says; this turns such a null into a
 * MappingException naming the field.
 */
internal fun <T> required(value: T?, name: String): T =
    value ?: throw MappingException("Missing required field: $name")
