/*
 * Builds the Cardinal SDK configuration from the app's SdkConfiguration: environment, timeouts,
 * logging, the accepted UI and render types, and the UI customisation. CardinalSdkWrapper calls
 * buildConfig() before each session init. Each call returns a new parameters object, so sessions
 * share no mutable configuration.
 */
package threedsecure

import android.content.Context
import authentication.Environment
import com.cardinalcommerce.cardinalmobilesdk.enums.CardinalEnvironment
import com.cardinalcommerce.cardinalmobilesdk.enums.CardinalRenderType
import com.cardinalcommerce.cardinalmobilesdk.enums.CardinalUiType
import com.cardinalcommerce.cardinalmobilesdk.models.CardinalConfigurationParameters
import org.json.JSONArray
import com.norladex.three_d_secure.internal.SdkConfiguration
import ui.UiCustomisationProvider

class ChallengeConfigBuilder(
        private val sdkConfiguration: SdkConfiguration,
        private val uiCustomisationProvider: UiCustomisationProvider
) {

    /**
     * As an expression this when must cover every Environment value, so adding a value means
     * adding a branch here.
     */
    private fun mapEnvironment(): CardinalEnvironment = when (sdkConfiguration.environment) {
        Environment.PRODUCTION -> CardinalEnvironment.PRODUCTION
        Environment.STAGING -> CardinalEnvironment.STAGING
    }

    fun buildConfig(): CardinalConfigurationParameters {
        val config = CardinalConfigurationParameters()
        config.setEnvironment(mapEnvironment())
        config.setRequestTimeout(8000)
        config.setChallengeTimeout(5)
        // Logging follows the caller's flag; the other settings are fixed for every build.
        config.setEnableDFSync(true)
        config.setEnableLogging(sdkConfiguration.loggingEnabled)
        config.setUiType(CardinalUiType.BOTH)

        // Lists every render type the SDK may use for a challenge; one that is left out would not
        // be offered.
        val types = JSONArray()
        types.put(CardinalRenderType.OTP)
        types.put(CardinalRenderType.SINGLE_SELECT)
        types.put(CardinalRenderType.MULTI_SELECT)
        types.put(CardinalRenderType.OOB)
        types.put(CardinalRenderType.HTML)
        config.setRenderType(types)

        // The configured UI customisation, turned into the challenge SDK's; none gives the default look.
        config.setUICustomization(uiCustomisationProvider.provide(sdkConfiguration.uiCustomisation))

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
