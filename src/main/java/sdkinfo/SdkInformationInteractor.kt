/*
 * getVersion returns the fixed SDK_VERSION constant, and create ignores its Gson argument and
 * builds a new instance on each call.
 */
package sdkinfo

import com.google.gson.Gson

/**
 * Reports the SDK's own version.
 */
class SdkInformationInteractor {
    fun getVersion(): String = SDK_VERSION

    companion object {
        private const val SDK_VERSION = "1.0.0"

        @Suppress("UNUSED_PARAMETER")
        fun create(gson: Gson) = SdkInformationInteractor()
    }
}
