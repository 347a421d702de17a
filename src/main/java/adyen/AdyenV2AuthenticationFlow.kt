/*
 * Drives a 3-D Secure payment authentication in stages. A first request without a device
 * fingerprint either finishes frictionlessly, fails, or returns directory-server data. With that
 * data the SDK runner creates a transaction, and its result is posted to the server, which may
 * then require a V1 or V2 challenge run by the challenge handler. The caller's callback runs
 * before the transaction is handed back for closing and before the matching listener event, except
 * in failAuthentication, where closing comes first. The companion factory builds every
 * collaborator from one network client, Gson instance and SDK configuration.
 */
package adyen

import android.app.Activity
import android.content.Context
import app.threedsecure.adyen.AdyenAuthDomain
import app.threedsecure.adyen.AdyenAuthWithoutFingerprintDomain
import app.threedsecure.adyen.AppChallengeRequestMapper
import app.threedsecure.adyen.AuthRequestBuilder
import app.threedsecure.adyen.ChallengeAuthenticator
import app.threedsecure.adyen.ChallengeResult
import app.threedsecure.adyen.FrictionlessRequestBuilder
import app.threedsecure.adyen.FrictionlessWithoutFingerprintHandler
import authentication.EventListener
import com.norladex.three_d_secure.internal.PaymentAuthenticator
import com.norladex.three_d_secure.internal.SdkConfiguration
import challenge.ChallengeFlowHandler
import com.adyen.threeds2.Transaction
import com.google.gson.Gson
import com.norladex.three_d_secure.internal.FrictionlessWithoutFingerprintException
import com.norladex.three_d_secure.internal.PaymentAuthenticationException
import com.norladex.three_d_secure.internal.adyen.AdyenException
import com.norladex.three_d_secure.internal.network.NetworkClient
import threedsecure.session.AdyenV2SessionDomain

/**
 * Every field is a val, so the flow has no mutable state; each authenticate call threads its own
 * Activity, callbacks and transaction through nested lambdas, and the transaction lives only in
 * those closures.
 */
internal class AdyenV2AuthenticationFlow(
        val session: AdyenV2SessionDomain,
        private val paymentOrchestrator: AdyenChallengeRunner,
        private val challengeOrchestrator: ChallengeFlowHandler,
        private val interactor: ChallengeAuthenticator,
        private val interactorWithoutFingerprint: FrictionlessWithoutFingerprintHandler,
        private val requestBuilder: AuthRequestBuilder,
        private val requestBuilderWithoutFingerprint: FrictionlessRequestBuilder,
        private val eventListener: EventListener,
) : PaymentAuthenticator {

    // Hands the finished transaction (or none) back to the orchestrator so it can be closed.
    private fun closeTransaction(transaction: Transaction? = null) {
        paymentOrchestrator.completeTransaction(transaction)
    }

    /**
     * Maps a cancelled challenge to its listener event: V1 challenges report the V1-specific
     * cancel, while V2 challenges report the general authentication-cancelled event.
     */
    private fun notifyChallengeCancel(challenge: ChallengeResult.ChallengeRequired) {
        when (challenge) {
            is ChallengeResult.ChallengeRequired.V1ChallengeRequired -> eventListener.onV1ChallengeCancelled()
            is ChallengeResult.ChallengeRequired.V2ChallengeRequired -> eventListener.onAuthenticationCancelled()
        }
    }

    /**
     * Same V1/V2 split as notifyChallengeCancel, for a failed challenge.
     */
    private fun notifyChallengeError(challenge: ChallengeResult.ChallengeRequired) {
        when (challenge) {
            is ChallengeResult.ChallengeRequired.V1ChallengeRequired -> eventListener.onV1ChallengeFailed()
            is ChallengeResult.ChallengeRequired.V2ChallengeRequired -> eventListener.onAuthenticationFailed()
        }
    }

    /**
     * Same V1/V2 split, for a completed challenge.
     */
    private fun notifyChallengeComplete(challenge: ChallengeResult.ChallengeRequired) {
        when (challenge) {
            is ChallengeResult.ChallengeRequired.V1ChallengeRequired -> eventListener.onV1ChallengeSucceeded()
            is ChallengeResult.ChallengeRequired.V2ChallengeRequired -> eventListener.onAuthenticationSucceeded()
        }
    }

    /**
     * Used when the SDK authorize step fails before any transaction exists, so closeTransaction
     * gets null; unlike the other paths, the close happens before the caller's onError runs, and
     * the failure event is sent last.
     */
    private fun failAuthentication(onError: (PaymentAuthenticationException) -> Unit, exception: PaymentAuthenticationException) {
        closeTransaction(null)
        onError(exception)
        eventListener.onAuthenticationFailed()
    }

    /**
     * Passes the public key, directory server id, root certificates and specification version from
     * the first response to the SDK runner; on success the runner yields the data for the second
     * request plus the transaction it created.
     */
    private fun authenticateWithFingerprint(
        authDomain: AdyenAuthWithoutFingerprintDomain,
        activity: Activity,
        onSuccess: () -> Unit,
        onError: (PaymentAuthenticationException) -> Unit,
        onCancel: () -> Unit,
    ) {
        // The SDK fingerprint produces a transaction; every later outcome (success, error or
        // cancel) hands that same transaction back via closeTransaction so it is always closed,
        // after the caller's callback has run.
        paymentOrchestrator.authorize(
            directoryServerPublicKey = authDomain.publicKey,
            directoryServerId = authDomain.directoryServerId,
            directoryServerRootCertificates = authDomain.directoryServerRootCertificates,
            specificationVersion = authDomain.specificationVersion,
            onSuccess = { frictionlessAuthentication: AdyenAuthDomain, transaction: Transaction ->
                runChallengeFlow(
                    activity = activity,
                    authDomain = frictionlessAuthentication,
                    authenticationUrl = authDomain.authenticationURL,
                    transaction = transaction,
                    onSuccess = {
                        onSuccess()
                        closeTransaction(transaction)
                    },
                    onError = {
                        onError(it)
                        closeTransaction(transaction)
                    },
                    onCancel = {
                        onCancel()
                        closeTransaction(transaction)
                    }
                )
            },
            onError = { exception: AdyenException ->
                failAuthentication(onError, PaymentAuthenticationException(exception))
            }
        )
    }

    /**
     * Posts the fingerprint result; the server either completes frictionlessly or demands a
     * challenge. Listener events are sent here, while closing the transaction is left to the
     * callbacks supplied by authenticateWithFingerprint.
     */
    private fun runChallengeFlow(
        activity: Activity,
        authDomain: AdyenAuthDomain,
        authenticationUrl: String,
        transaction: Transaction,
        onSuccess: () -> Unit,
        onError: (PaymentAuthenticationException) -> Unit,
        onCancel: () -> Unit,
    ) {
        // authenticationUrl comes from the fingerprint-less response and is reused as
        // the endpoint for this second request.
        interactor.authenticate(
            networkRequest = requestBuilder.buildRequest(
                url = authenticationUrl,
                requestData = authDomain,
                contentType = session.paymentFlow.contentType
            ),
            onSuccess = {
                onSuccess()
                eventListener.onAuthenticationSucceeded()
            },
            onChallenge = { challenge: ChallengeResult.ChallengeRequired ->
                challengeOrchestrator.performChallenge(
                    challenge = challenge,
                    contentType = session.paymentFlow.contentType,
                    transaction = transaction,
                    activity = activity,
                    onSuccess = {
                        onSuccess()
                        notifyChallengeComplete(challenge)
                    },
                    onError = {
                        onError(it)
                        notifyChallengeError(challenge)
                    },
                    onCancel = {
                        onCancel()
                        notifyChallengeCancel(challenge)
                    }
                )
            },
            onError = {
                onError(PaymentAuthenticationException(it))
                eventListener.onAuthenticationFailed()
            }
        )
    }

    /**
     * First request carries only the 'app' device channel and payment content type; the response
     * selects frictionless completion, a fingerprint domain, or failure.
     */
    private fun startWithoutFingerprint(
        onSuccess: () -> Unit,
        onFingerprintReady: (AdyenAuthWithoutFingerprintDomain) -> Unit,
        onFingerprintFailed: (FrictionlessWithoutFingerprintException) -> Unit,
    ) {
        // Maps the handler's three outcomes one-to-one: success goes to onSuccess, an unprocessed
        // result carrying the fingerprint domain goes to onFingerprintReady, and an error goes to
        // onFingerprintFailed.
        interactorWithoutFingerprint.authenticate(
            networkRequest = requestBuilderWithoutFingerprint.buildRequest(
                url = session.authenticatePaymentRequest.url,
                contentType = session.paymentFlow.contentType
            ),
            onSuccess = { onSuccess() },
            onUnprocessed = { onFingerprintReady(it) },
            onError = { onFingerprintFailed(it) }
        )
    }

    /**
     * Entry point. The caller's callbacks pass unchanged into the fingerprint path, and each
     * branch here invokes exactly one of them.
     */
    override fun authenticate(
        activity: Activity,
        onSuccess: () -> Unit,
        onError: (PaymentAuthenticationException) -> Unit,
        onCancel: () -> Unit,
    ) {
        // On direct frictionless success or failure no SDK transaction exists yet, so
        // closeTransaction is called with none.
        startWithoutFingerprint(
            onSuccess = {
                onSuccess()
                closeTransaction()
                eventListener.onAuthenticationSucceeded()
            },
            onFingerprintReady = { authDomain ->
                authenticateWithFingerprint(
                    authDomain = authDomain,
                    activity = activity,
                    onSuccess = onSuccess,
                    onError = onError,
                    onCancel = onCancel
                )
            },
            onFingerprintFailed = { exception ->
                onError(PaymentAuthenticationException(exception))
                closeTransaction()
                eventListener.onAuthenticationFailed()
            }
        )
    }

    companion object Factory {
        /**
         * Returns a fully wired flow for one session; no request is sent until authenticate is
         * called.
         */
        fun create(
            appContext: Context,
            session: AdyenV2SessionDomain,
            sdkConfiguration: SdkConfiguration,
            networkClient: NetworkClient,
            gson: Gson,
            eventListener: EventListener
        ): AdyenV2AuthenticationFlow {
            // The runner is built first because the challenge handler takes it, so fingerprinting
            // and challenges share one runner instance; the same networkClient goes to every
            // collaborator that talks to the server.
            val paymentOrchestrator = AdyenChallengeRunner.create(appContext, sdkConfiguration, gson, networkClient)
            val challengeOrchestrator = ChallengeFlowHandler.create(paymentOrchestrator, networkClient, sdkConfiguration, eventListener)
            val interactor = ChallengeAuthenticator.create(networkClient, gson)
            val interactorWithoutFingerprint = FrictionlessWithoutFingerprintHandler.create(networkClient, gson)
            // Only the builder for the post-fingerprint request gets an AppChallengeRequestMapper;
            // the fingerprint-less builder needs only Gson.
            val requestBuilder = AuthRequestBuilder.create(gson, AppChallengeRequestMapper())
            val requestBuilderWithoutFingerprint = FrictionlessRequestBuilder.create(gson)
            return AdyenV2AuthenticationFlow(
                session = session,
                paymentOrchestrator = paymentOrchestrator,
                challengeOrchestrator = challengeOrchestrator,
                interactor = interactor,
                interactorWithoutFingerprint = interactorWithoutFingerprint,
                requestBuilder = requestBuilder,
                requestBuilderWithoutFingerprint = requestBuilderWithoutFingerprint,
                eventListener = eventListener
            )
        }
    }
}
