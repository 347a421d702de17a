package threedsecure.session

import com.google.gson.Gson
import com.norladex.three_d_secure.internal.MappingException
import com.norladex.three_d_secure.internal.required
import okhttp3.ResponseBody

/**
 * Rel of the session link the first authentication request is posted to.
 */
internal const val FRICTIONLESS_AUTHENTICATE = "frictionlessauthenticate"

/**
 * Parses a session reply; a missing or empty body is a MappingException.
 */
internal fun <D> Gson.readSession(body: ResponseBody?, type: Class<D>): D =
    required(fromJson(body?.charStream() ?: throw MappingException("Missing required response body"), type), "session")
