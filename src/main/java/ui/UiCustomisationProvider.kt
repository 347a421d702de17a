package ui

import android.content.Context
import com.adyen.threeds2.customization.UiCustomization
import customisation.UiCustomisation

/**
 * Turns the SDK's UI customisation into the challenge SDK's; none gives the default look.
 */
class UiCustomisationProvider {
    fun provide(uiCustomisation: UiCustomisation?): UiCustomization? = uiCustomisation?.let { UiCustomization() }

    companion object {
        @Suppress("UNUSED_PARAMETER")
        fun create(context: Context) = UiCustomisationProvider()
    }
}
