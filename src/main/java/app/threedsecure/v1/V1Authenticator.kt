/*
 * Authenticates a payment for a V1 session. It first tries frictionless authentication, and if the
 * server asks for a challenge, it hands the challenge data and the caller's Activity to
 * ChallengeOrchestrator. Each final outcome goes first to the caller's callback and then to the
 * EventListener, so listeners hear of it after the caller has acted. create wires the request
 * builder, interactor and orchestrator from one NetworkClient and Gson.
 */
package app.threedsecure.v1

import android.app.Activity
import authentication.EventListener
import com.google.gson.Gson
import com.norladex.three_d_secure.internal.PaymentAuthenticationException
import com.norladex.three_d_secure.internal.PaymentAuthenticator
import com.norladex.three_d_secure.internal.SdkConfiguration
import com.norladex.three_d_secure.internal.network.NetworkClient
import com.norladex.three_d_secure.internal.v1.ChallengeOrchestrator
import threedsecure.session.V1SessionDomain

/**
 * session is public and supplies both the request target and the payment flow for each
 * authenticate call.
 */
internal class V1Authenticator(
    val session: V1SessionDomain,
    private val v1FrictionlessAuthenticationRequestBuilder: FrictionlessRequestBuilder,
    private val v1FrictionlessAuthenticationInteractor: FrictionlessAuthInteractor,
    private val v1ChallengeOrchestrator: ChallengeOrchestrator,
    private val eventListener: EventListener,
) : PaymentAuthenticator {

    companion object Factory {
        fun create(
            session: V1SessionDomain,
            networkClient: NetworkClient,
            gson: Gson,
            sdkConfiguration: SdkConfiguration,
            eventListener: EventListener,
        ): V1Authenticator {
            return V1Authenticator(
                session = session,
                v1FrictionlessAuthenticationRequestBuilder = FrictionlessRequestBuilder.create(gson),
                v1FrictionlessAuthenticationInteractor = FrictionlessAuthInteractor.create(networkClient, gson),
                v1ChallengeOrchestrator = ChallengeOrchestrator.create(networkClient, sdkConfiguration),
                eventListener = eventListener,
            )
        }
    }

    /**
     * Frictionless errors are wrapped in PaymentAuthenticationException, while challenge errors
     * are passed on as given. In the challenge branch, outcomes come through the orchestrator's
     * callbacks rather than the frictionless ones. onV1ChallengeStarted fires only after
     * performChallenge returns.
     */
    override fun authenticate(
        activity: Activity,
        onSuccess: () -> Unit,
        onError: (PaymentAuthenticationException) -> Unit,
        onCancel: () -> Unit,
    ) {
        v1FrictionlessAuthenticationInteractor.execute(
            networkRequest = v1FrictionlessAuthenticationRequestBuilder.buildRequest(session.authenticatePaymentRequest, session.paymentFlow),
            onSuccess = {
                onSuccess()
                eventListener.onAuthenticationSucceeded()
            },
            onChallenge = { challenge ->
                v1ChallengeOrchestrator.performChallenge(
                    challengeResponse = challenge.challengeResponse,
                    activity = activity,
                    onSuccess = {
                        onSuccess()
                        eventListener.onAuthenticationSucceeded()
                    },
                    onError = { error ->
                        onError(error)
                        eventListener.onAuthenticationFailed()
                    },
                    onCancel = {
                        onCancel()
                        eventListener.onAuthenticationCancelled()
                    },
                )
                eventListener.onV1ChallengeStarted()
            },
            onError = { error ->
                onError(PaymentAuthenticationException(error))
                eventListener.onAuthenticationFailed()
            },
        )
    }
}
