package threedsecure

import android.content.Context
import authentication.Environment
import h2.a_2
import h2.c_2
import i2.b_2
import org.json.JSONArray
import com.norladex.three_d_secure.internal.SdkConfiguration
import ui.UiCustomisationProvider

class ChallengeConfigBuilder(
        private val sdkConfiguration: SdkConfiguration,
        private val uiCustomisationProvider: UiCustomisationProvider
) {

    /**
     * Only two environments are mapped, so adding an Environment value fails compilation here
     * until it is given a mapping.
     */
    private fun mapEnvironment(): a_2 = when (sdkConfiguration.environment) {
        Environment.PRODUCTION -> a_2.PRODUCTION
        Environment.STAGING -> a_2.STAGING
    }

    fun buildConfig(): b_2 {
        val config = b_2()
        config.o(mapEnvironment())
        config.q(8000)
        config.l(5)
        config.m(true)
        config.n(sdkConfiguration.loggingEnabled)
        config.s(c_2.BOTH)

        // Every challenge type is listed; removing one here stops the session from offering it.
        val types = JSONArray()
        types.put(h2.b_2.OTP)
        types.put(h2.b_2.SINGLE_SELECT)
        types.put(h2.b_2.MULTI_SELECT)
        types.put(h2.b_2.OOB)
        types.put(h2.b_2.HTML)
        config.p(types)

        // The configured UI customisation, turned into the challenge SDK's; none gives the default look.
        config.r(uiCustomisationProvider.provide(sdkConfiguration.uiCustomisation))

        return config
    }

    companion object {
        fun create(
                context: Context,
                sdkConfiguration: SdkConfiguration
        ) = ChallengeConfigBuilder(
                sdkConfiguration,
                UiCustomisationProvider.create(context)
        )
    }
}
