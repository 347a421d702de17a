/*
 * This is the one-field JSON body of the frictionless request, and Gson writes its private field
 * under the name deviceChannel.
 */
package app.threedsecure.v1

import com.google.gson.annotations.SerializedName

internal data class V1FrictionlessAuthenticationRequestDTO(
    @SerializedName("deviceChannel") private val deviceChannel: String,
)
