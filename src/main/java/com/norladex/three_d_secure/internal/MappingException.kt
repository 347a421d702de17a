/*
 * Module-internal unchecked exception that carries only a message, with no cause.
 */
package com.norladex.three_d_secure.internal

internal class MappingException(message: String) : RuntimeException(message)
