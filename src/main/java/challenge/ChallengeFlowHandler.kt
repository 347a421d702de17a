/*
 * Sends a required challenge to the runner that matches its version, then reports the start to the
 * event listener. A V2 result goes to the Adyen challenge runner along with the SDK transaction
 * and content type. A V1 result goes to the V1 orchestrator, which needs neither of those. The
 * success, error and cancel callbacks are passed through unchanged, so whichever runner ran is the
 * one that reports back to the caller. The factory builds the V1 orchestrator from the network
 * client and SDK configuration.
 */
package challenge

import android.app.Activity

import adyen.AdyenChallengeRunner
import app.threedsecure.adyen.ChallengeResult
import authentication.EventListener
import com.adyen.threeds2.Transaction
import com.norladex.three_d_secure.internal.PaymentAuthenticationException
import com.norladex.three_d_secure.internal.SdkConfiguration
import com.norladex.three_d_secure.internal.network.NetworkClient
import com.norladex.three_d_secure.internal.v1.ChallengeOrchestrator

internal class ChallengeFlowHandler(
    private val paymentOrchestrator: AdyenChallengeRunner,
    private val v1ChallengeOrchestrator: ChallengeOrchestrator,
    private val eventListener: EventListener,
) {
    /**
     * The when is an expression body, so it must cover every ChallengeRequired case; a new subtype
     * needs its own branch here.
     */
    @Suppress("LongParameterList")
    fun performChallenge(
        challenge: ChallengeResult.ChallengeRequired,
        contentType: String,
        transaction: Transaction,
        activity: Activity,
        onSuccess: () -> Unit,
        onError: (PaymentAuthenticationException) -> Unit,
        onCancel: () -> Unit,
    ) = when (challenge) {
        is ChallengeResult.ChallengeRequired.V2ChallengeRequired -> {
            paymentOrchestrator.performChallenge(
                challenge.response,
                contentType,
                transaction,
                activity,
                onSuccess,
                onError,
                onCancel,
            )
            // The started event is sent only after performChallenge returns, so if that call
            // throws, the listener never hears of it.
            eventListener.onV2ChallengeStarted()
        }
        is ChallengeResult.ChallengeRequired.V1ChallengeRequired -> {
            v1ChallengeOrchestrator.performChallenge(
                challenge.response,
                activity,
                onSuccess,
                onError,
                onCancel,
            )
            // Mirrors the V2 branch: the V1 start is reported only after the orchestrator call
            // returns.
            eventListener.onV1ChallengeStarted()
        }
    }

    companion object Factory {
        fun create(
            paymentOrchestrator: AdyenChallengeRunner,
            networkClient: NetworkClient,
            sdkConfiguration: SdkConfiguration,
            eventListener: EventListener,
        ): ChallengeFlowHandler {
            return ChallengeFlowHandler(
                paymentOrchestrator = paymentOrchestrator,
                v1ChallengeOrchestrator = ChallengeOrchestrator
                    .ChallengeOrchestratorFactory.create(
                        networkClient,
                        sdkConfiguration,
                    ),
                eventListener = eventListener,
            )
        }
    }
}
