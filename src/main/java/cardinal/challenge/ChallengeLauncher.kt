/*
 * Starts the challenge UI for whichever challenge kind the server returned. Cardinal challenges go
 * to the PaymentOrchestrator and V1 challenges go to the v1 ChallengeOrchestrator, and the
 * matching EventListener callback records which kind began. The success, error and cancel
 * callbacks are passed through unchanged, so the orchestrators report the outcome.
 */
package cardinal.challenge

import android.app.Activity
import authentication.EventListener
import com.norladex.three_d_secure.internal.PaymentAuthenticationException
import com.norladex.three_d_secure.internal.SdkConfiguration
import com.norladex.three_d_secure.internal.network.NetworkClient
import threedsecure.PaymentOrchestrator
import threedsecure.challenge.ChallengeResponse
import com.norladex.three_d_secure.internal.v1.ChallengeOrchestrator

class ChallengeLauncher(
    private val cardinalPaymentOrchestrator: PaymentOrchestrator,
    private val v1ChallengeOrchestrator: ChallengeOrchestrator,
    private val eventListener: EventListener,
) {

    fun launch(
        challenge: ChallengeResponse.Challenge,
        activity: Activity,
        onSuccess: () -> Unit,
        onError: (PaymentAuthenticationException) -> Unit,
        onCancel: () -> Unit,
    ) {
        when (challenge) {
            is ChallengeResponse.Challenge.Cardinal -> {
                cardinalPaymentOrchestrator.performChallenge(
                    challenge.domain, activity, onSuccess, onError, onCancel
                )
                // The started event is sent only after performChallenge returns, so if
                // performChallenge throws, no event is sent.
                eventListener.onV2ChallengeStarted()
            }
            is ChallengeResponse.Challenge.V1 -> {
                v1ChallengeOrchestrator.performChallenge(
                    challenge.domain, activity, onSuccess, onError, onCancel
                )
                eventListener.onV1ChallengeStarted()
            }
        }
    }

    companion object FACTORY {

        /**
         * The Cardinal orchestrator comes from the caller, but the v1 orchestrator is built here
         * from the network client and SDK configuration.
         */
        fun create(
            cardinalPaymentOrchestrator: PaymentOrchestrator,
            networkClient: NetworkClient,
            sdkConfiguration: SdkConfiguration,
            eventListener: EventListener,
        ) = ChallengeLauncher(
            cardinalPaymentOrchestrator,
            ChallengeOrchestrator.create(networkClient, sdkConfiguration),
            eventListener
        )
    }
}
