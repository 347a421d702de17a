/*
 * Runs one payment authentication: start the SDK session, send a frictionless request built with
 * the consumer session id, and launch a challenge if the server asks for one. Outcomes from any
 * stage end in the caller's success, error or cancel callback and an EventListener event. Every
 * final path shuts the SDK down first, then calls the caller, then reports the event. The
 * ChallengeLauncher is built on the same PaymentOrchestrator, so both sides drive one SDK wrapper.
 */
package threedsecure

import android.app.Activity
import android.content.Context
import authentication.EventListener
import cardinal.challenge.ChallengeLauncher
import com.google.gson.Gson
import com.norladex.three_d_secure.internal.PaymentAuthenticationException
import frictionless.FrictionlessAuthenticationInteractor
import frictionless.FrictionlessRequestBuilder
import com.norladex.three_d_secure.internal.network.NetworkClient
import com.norladex.three_d_secure.internal.PaymentAuthenticator
import com.norladex.three_d_secure.internal.SdkConfiguration
import threedsecure.challenge.ChallengeResponse
import threedsecure.session.CardinalSessionDomain

/**
 * session is public and supplies both the init JWT and the frictionless request template.
 */
internal class ThreeDsAuthenticator(
    val session: CardinalSessionDomain,
    private val paymentOrchestrator: PaymentOrchestrator,
    private val challengeOrchestrator: ChallengeLauncher,
    private val frictionlessAuthenticationInteractor: FrictionlessAuthenticationInteractor,
    private val frictionlessRequestBuilder: FrictionlessRequestBuilder,
    private val eventListener: EventListener
) : PaymentAuthenticator {

    /**
     * Initialises the Cardinal session, runs frictionless authentication and launches a challenge when one is
     * returned. The Cardinal SDK is shut down before any result is reported.
     */
    override fun authenticate(activity: Activity, onSuccess: () -> Unit, onError: (PaymentAuthenticationException) -> Unit, onCancel: () -> Unit) {
        // Nothing else runs until the SDK reports a consumer session id; an init failure goes
        // straight to the last lambda.
        paymentOrchestrator.initSession(
            session.jwt,
            { consumerSessionId ->
                val authenticateRequest = frictionlessRequestBuilder.build(session.authenticatePaymentRequest, consumerSessionId)

                // The three lambdas are frictionless success, a challenge that must be launched,
                // and a request error, in that order.
                frictionlessAuthenticationInteractor.authenticate(
                    authenticateRequest,
                    {
                        // Shutdown runs before the caller's callback, so the SDK is released even
                        // if that callback throws; the listener hears of the event last.
                        paymentOrchestrator.shutdown()
                        onSuccess()
                        eventListener.onAuthenticationSucceeded()
                    },
                    { challenge ->

                        challengeOrchestrator.launch(
                            challenge,
                            activity,
                            {
                                // The callback order here is success, error, cancel, matching the
                                // launcher's parameters.
                                paymentOrchestrator.shutdown()
                                onSuccess()
                                // Which listener event fires depends on the kind of challenge, not
                                // on how the challenge ended.
                                reportChallengeSucceeded(challenge)
                            },
                            {
                                paymentOrchestrator.shutdown()
                                onError(it)
                                reportChallengeFailed(challenge)
                            },
                            {
                                paymentOrchestrator.shutdown()
                                onCancel()
                                reportChallengeCancelled(challenge)
                            }
                        )
                    },
                    {
                        paymentOrchestrator.shutdown()
                        // A frictionless request error is wrapped and reported as a plain
                        // authentication failure, like an init failure.
                        onError(PaymentAuthenticationException(it))
                        eventListener.onAuthenticationFailed()
                    }
                )
            },
            {
                // Init failure: no request was sent, yet it is still shut down and reported as a
                // failed authentication.
                paymentOrchestrator.shutdown()
                onError(PaymentAuthenticationException(it))
                eventListener.onAuthenticationFailed()
            }
        )
    }

    /**
     * Cardinal challenges report the general cancel event; V1 challenges have their own event.
     */
    private fun reportChallengeCancelled(challenge: ChallengeResponse.Challenge) {
        when (challenge) {
            is ChallengeResponse.Challenge.Cardinal -> eventListener.onAuthenticationCancelled()
            is ChallengeResponse.Challenge.V1 -> eventListener.onV1ChallengeCancelled()
        }
    }

    /**
     * Cardinal challenge failures share onAuthenticationFailed with init and frictionless errors,
     * so the listener cannot tell them apart; V1 has a separate event.
     */
    private fun reportChallengeFailed(challenge: ChallengeResponse.Challenge) {
        when (challenge) {
            is ChallengeResponse.Challenge.Cardinal -> eventListener.onAuthenticationFailed()
            is ChallengeResponse.Challenge.V1 -> eventListener.onV1ChallengeFailed()
        }
    }

    /**
     * A Cardinal challenge success reports the same event as a frictionless success.
     */
    private fun reportChallengeSucceeded(challenge: ChallengeResponse.Challenge) {
        when (challenge) {
            is ChallengeResponse.Challenge.Cardinal -> eventListener.onAuthenticationSucceeded()
            is ChallengeResponse.Challenge.V1 -> eventListener.onV1ChallengeSucceeded()
        }
    }

    companion object {

        /**
         * Creates one PaymentOrchestrator and passes it to both the authenticator and the
         * ChallengeLauncher, so session start, challenge and shutdown all use the same wrapper.
         */
        fun create(
                appContext: Context,
                sdkConfiguration: SdkConfiguration,
                session: CardinalSessionDomain,
                networkClient: NetworkClient,
                gson: Gson,
                eventListener: EventListener
        ): ThreeDsAuthenticator {

            val paymentOrchestrator = PaymentOrchestrator.create(appContext, sdkConfiguration, networkClient, gson)

            return ThreeDsAuthenticator(
                session,
                paymentOrchestrator,
                ChallengeLauncher.create(paymentOrchestrator, networkClient, sdkConfiguration, eventListener),
                FrictionlessAuthenticationInteractor.create(networkClient, gson),
                FrictionlessRequestBuilder.create(gson),
                eventListener
            )
        }
    }
}
