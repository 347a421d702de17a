package transport

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.io.Reader
import java.lang.reflect.Type

/**
 * Reads JSON into T with the given Gson.
 */
class JsonConverter<T> @PublishedApi internal constructor(
    private val type: Type,
    private val gson: Gson
) {
    constructor(cls: Class<T>, gson: Gson) : this(cls as Type, gson)

    fun fromJson(reader: Reader): T = gson.fromJson(reader, type)

    companion object {
        // For generic types such as Map<String, Any>, which a Class cannot name.
        inline fun <reified T> create(gson: Gson): JsonConverter<T> =
            JsonConverter(object : TypeToken<T>() {}.type, gson)
    }
}
