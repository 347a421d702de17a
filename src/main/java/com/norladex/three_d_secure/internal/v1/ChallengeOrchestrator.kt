/*
 * Starts the 3DS1 challenge screen and waits for its outcome through ChallengeResultReporter's
 * single listener slot. When the screen reports, the listener clears itself and turns the result
 * code and result into exactly one of cancel, error or a follow-up backend call. Only a completed
 * challenge reaches the network.
 */
package com.norladex.three_d_secure.internal.v1

import android.app.Activity
import app.challenge.ChallengeService
import com.norladex.three_d_secure.internal.PaymentAuthenticationException
import com.norladex.three_d_secure.internal.SdkConfiguration
import com.norladex.three_d_secure.internal.network.NetworkClient
import com.norladex.three_d_secure.internal.v1.ui.V1ChallengeExecutorActivity
import com.norladex.three_d_secure.internal.v1.ui.V1ChallengeResult
import reporting.ChallengeResultReporter

/**
 * Runs a 3DS1 challenge on its own screen, then reports a completed challenge to the backend; only
 * the backend's answer decides success.
 */
class ChallengeOrchestrator internal constructor(
    private val challengeService: ChallengeService,
    private val sdkConfiguration: SdkConfiguration,
) {

    fun performChallenge(
        challengeResponse: V1ChallengeResponseDomain,
        activity: Activity,
        onSuccess: () -> Unit,
        onError: (PaymentAuthenticationException) -> Unit,
        onCancel: () -> Unit,
    ) {
        // The listener is set before the activity starts, so an early report is not lost. It
        // clears itself on its first call, so any later report is ignored. Because there is one
        // slot, a second performChallenge replaces the first one's listener.
        ChallengeResultReporter.listener = { resultCode, result ->
            ChallengeResultReporter.listener = null
            when {
                // A result code other than OK counts as a cancel, even when a Complete result came
                // with it.
                resultCode != Activity.RESULT_OK -> onCancel()
                // The challenge's authentication request is sent, and a failure of that call is
                // wrapped before reaching onError.
                result is V1ChallengeResult.Complete ->
                    challengeService.sendChallenge(challengeResponse.authenticationRequest, onSuccess) {
                        onError(PaymentAuthenticationException(it))
                    }
                // An OK code with a null result, or any other result type, falls through to
                // cancel.
                result is V1ChallengeResult.Error ->
                    onError(PaymentAuthenticationException(V1ChallengeException(result.message)))
                else -> onCancel()
            }
        }
        activity.startActivity(
            V1ChallengeExecutorActivity.createIntent(activity, sdkConfiguration.uiCustomisation, challengeResponse)
        )
    }

    companion object ChallengeOrchestratorFactory {
        fun create(networkClient: NetworkClient, sdkConfiguration: SdkConfiguration) =
            ChallengeOrchestrator(ChallengeService.create(networkClient), sdkConfiguration)
    }
}
