/*
 * Collects form parameters in a mutable map seeded from a copy of the given map. Each with-method
 * stores one fixed key through putParam and returns the same builder, so calls chain, and toMap
 * hands out a copy of the current entries.
 */
package auth

class FormParamsBuilder private constructor(initialParams: Map<String, String>) {
    private val params: MutableMap<String, String>

    init {
        // Copying means later puts and removals never touch the caller's map.
        params = initialParams.toMutableMap()
    }

    fun toMap(): Map<String, String> {
        return params.toMap()
    }

    // A null value removes the key.
    fun putParam(key: String, value: String?): FormParamsBuilder {
        if (value == null) {
            params.remove(key)
        } else {
            params[key] = value
        }
        return this
    }

    fun withClientId(clientId: String): FormParamsBuilder {
        return putParam("client_id", clientId)
    }

    fun withGrantType(grantType: String): FormParamsBuilder {
        return putParam("grant_type", grantType)
    }

    fun withRefreshToken(refreshToken: String): FormParamsBuilder {
        return putParam("refresh_token", refreshToken)
    }

    companion object {
        fun build(parameters: Map<String, String> = LinkedHashMap()): FormParamsBuilder {
            return FormParamsBuilder(parameters)
        }
    }
}
