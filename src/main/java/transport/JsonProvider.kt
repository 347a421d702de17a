/*
 * Each create call builds a new Gson with default settings.
 */
package transport

import com.google.gson.Gson

object JsonProvider {
    fun create(): Gson = Gson()
}
