package com.norladex.three_d_secure.internal

import authentication.Environment
import customisation.UiCustomisation

/**
 * Settings fixed by the builder and shared by every flow of one SDK instance.
 */
data class SdkConfiguration(
    val environment: Environment,
    val loggingEnabled: Boolean,
    val uiCustomisation: UiCustomisation?,
)
