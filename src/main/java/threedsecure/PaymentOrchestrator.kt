/*
 * Joins the SDK wrapper to the backend challenge service so a challenge finishes only when the
 * server accepts its result. initSession and shutdown pass straight through to the wrapper.
 * performChallenge runs the SDK challenge, sends the returned server JWT with the stored
 * authenticate request, and reports success only after the service replies. Failures from both
 * stages arrive as PaymentAuthenticationException.
 */
package threedsecure

import android.app.Activity
import android.content.Context
import app.challenge.TypedChallengeService
import cardinal.challenge.CardinalChallengeResponseDomain
import cardinal.challenge.ServerJwtRequest
import com.google.gson.Gson
import com.norladex.three_d_secure.internal.PaymentAuthenticationException
import com.norladex.three_d_secure.internal.cardinal.CardinalException
import com.norladex.three_d_secure.internal.network.NetworkClient
import com.norladex.three_d_secure.internal.SdkConfiguration

class PaymentOrchestrator internal constructor(
    private val cardinalSdkWrapper: CardinalSdkWrapper,
    private val v2ChallengeAuthInteractor: TypedChallengeService<ServerJwtRequest>
) {
    /**
     * Passes through to the wrapper, which cleans up the process-wide SDK instance.
     */
    fun shutdown() = cardinalSdkWrapper.shutdown()

    /**
     * The callbacks go through unchanged, so they run on the wrapper's executor.
     */
    fun initSession(jwt: String, onSuccess: (consumerSessionId: String) -> Unit, onError: (CardinalException) -> Unit) {
        cardinalSdkWrapper.initCardinalSession(
            jwt,
            onSuccess,
            onError
        )
    }

    /**
     * Two stages: the SDK challenge, then a service call with its JWT. onSuccess is given to the
     * service, so it runs only after the backend accepts the JWT.
     */
    fun performChallenge(
        challengeResponse: CardinalChallengeResponseDomain,
        activity: Activity,
        onSuccess: () -> Unit,
        onError: (PaymentAuthenticationException) -> Unit,
        onCancel: () -> Unit
    ) {
        cardinalSdkWrapper.startChallenge(
            challengeResponse.transactionId,
            challengeResponse.payload,
            activity,
            { jwt: String ->
                v2ChallengeAuthInteractor.execute(
                    challengeResponse.challengeAuthenticateRequest,
                    ServerJwtRequest(jwt),
                        onSuccess,
                    { serviceException -> onError(PaymentAuthenticationException(serviceException)) })
            }, {
                // An SDK-side challenge failure is wrapped the same way as a service failure;
                // cancel is passed through without wrapping.
                onError(PaymentAuthenticationException(it))
        }, onCancel)
    }

    companion object {

        /**
         * Builds the wrapper and the challenge service for one orchestrator; the service shares
         * the given network client and Gson.
         */
        fun create(
                appContext: Context,
                sdkConfiguration: SdkConfiguration,
                networkClient: NetworkClient,
                gson: Gson
        ) = PaymentOrchestrator(
                CardinalSdkWrapper.create(appContext, sdkConfiguration),
                TypedChallengeService.createForCardinal(networkClient,
                        gson)
        )
    }
}
