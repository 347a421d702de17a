package com.norladex.three_d_secure.internal

import java.util.UUID

/**
 * Gives each request its own conversation id.
 */
class ConversationIdProvider {
    fun get(): String = UUID.randomUUID().toString()

    companion object ConversationIdProviderFactory {
        fun create() = ConversationIdProvider()
    }
}
