/*
 * Runs one Adyen payment authentication for a V1 session as a PaymentAuthenticator. authenticate
 * first asks the challenge runner to authorise, which yields an AdyenAuthDomain and a Transaction.
 * runChallengeFlow then posts that domain to the session's authenticate URL; the answer is either
 * immediate success or a challenge that ChallengeFlowHandler performs on the same transaction. On
 * every outcome the transaction is completed before the caller's callback runs, and the event
 * listener is told after it. The event sent depends on which path ended and, for challenges, on
 * whether the challenge was V1 or V2.
 */
package adyen

import android.app.Activity
import android.content.Context
import app.threedsecure.adyen.AdyenAuthDomain
import app.threedsecure.adyen.AppAuthRequestMapper
import app.threedsecure.adyen.AuthRequestBuilder
import app.threedsecure.adyen.ChallengeAuthenticator
import app.threedsecure.adyen.ChallengeResult
import authentication.EventListener
import challenge.ChallengeFlowHandler
import com.adyen.threeds2.Transaction
import com.google.gson.Gson
import com.norladex.three_d_secure.internal.PaymentAuthenticationException
import com.norladex.three_d_secure.internal.network.NetworkClient
import com.norladex.three_d_secure.internal.PaymentAuthenticator
import com.norladex.three_d_secure.internal.SdkConfiguration
import threedsecure.session.AdyenV1SessionDomain

/**
 * session supplies the directory server data, spec version, request URL and content type used
 * throughout the flow.
 */
internal class AdyenV1AuthenticationFlow(
    val session: AdyenV1SessionDomain,
    private val paymentOrchestrator: AdyenChallengeRunner,
    private val challengeOrchestrator: ChallengeFlowHandler,
    private val interactor: ChallengeAuthenticator,
    private val requestBuilder: AuthRequestBuilder,
    private val eventListener: EventListener
) : PaymentAuthenticator {

    /**
     * Defaults to null for the authorise-failure path, where no transaction was handed back.
     */
    private fun closeTransaction(transaction: Transaction? = null) {
        paymentOrchestrator.completeTransaction(transaction)
    }

    /**
     * Reports a cancelled challenge, with the V1 or V2 event chosen by the challenge kind.
     */
    private fun notifyChallengeCancel(challenge: ChallengeResult.ChallengeRequired) {
        when (challenge) {
            is ChallengeResult.ChallengeRequired.V2ChallengeRequired -> eventListener.onAuthenticationCancelled()
            is ChallengeResult.ChallengeRequired.V1ChallengeRequired -> eventListener.onV1ChallengeCancelled()
        }
    }

    /**
     * Failure counterpart of notifyChallengeCancel: V2 maps to onAuthenticationFailed and V1 to
     * onV1ChallengeFailed.
     */
    private fun notifyChallengeError(challenge: ChallengeResult.ChallengeRequired) {
        when (challenge) {
            is ChallengeResult.ChallengeRequired.V2ChallengeRequired -> eventListener.onAuthenticationFailed()
            is ChallengeResult.ChallengeRequired.V1ChallengeRequired -> eventListener.onV1ChallengeFailed()
        }
    }

    /**
     * A V2 challenge success is reported with the same onAuthenticationSucceeded event as a
     * frictionless result, while V1 has its own event.
     */
    private fun notifyChallengeComplete(challenge: ChallengeResult.ChallengeRequired) {
        when (challenge) {
            is ChallengeResult.ChallengeRequired.V2ChallengeRequired -> eventListener.onAuthenticationSucceeded()
            is ChallengeResult.ChallengeRequired.V1ChallengeRequired -> eventListener.onV1ChallengeSucceeded()
        }
    }

    /**
     * In every branch the caller's callback runs before the event, so if a callback throws, the
     * matching event is not sent. Network errors from the authenticate call are wrapped in
     * PaymentAuthenticationException, while challenge errors are passed on as received.
     */
    private fun runChallengeFlow(
        activity: Activity,
        frictionlessAuthentication: AdyenAuthDomain,
        transaction: Transaction,
        onSuccess: () -> Unit,
        onError: (PaymentAuthenticationException) -> Unit,
        onCancel: () -> Unit
    ) {
        // The request body is the fingerprint result sent with the session's content type. The
        // same content type and the transaction from authorisation are passed on to the challenge,
        // and the challenge kind received here picks which V1 or V2 event each challenge outcome
        // reports.
        interactor.authenticate(
            networkRequest = requestBuilder.buildRequest(
                url = session.authenticatePaymentRequest.url,
                requestData = frictionlessAuthentication,
                contentType = session.paymentFlow.contentType
            ),
            onSuccess = {
                onSuccess()
                eventListener.onAuthenticationSucceeded()
            },
            onChallenge = { challenge ->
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
            onError = { err ->
                onError(PaymentAuthenticationException(err))
                eventListener.onAuthenticationFailed()
            }
        )
    }

    /**
     * Each runChallengeFlow callback is wrapped so closeTransaction runs before the caller is
     * notified. Events for those paths are sent inside runChallengeFlow, while an authorise
     * failure closes with no transaction, calls onError and then sends onAuthenticationFailed
     * here. Each path therefore reports one event from this class.
     */
    override fun authenticate(
        activity: Activity,
        onSuccess: () -> Unit,
        onError: (PaymentAuthenticationException) -> Unit,
        onCancel: () -> Unit
    ) {
        // Root certificates are null in this flow, so the config is built only from the directory
        // server id and public key in the session.
        paymentOrchestrator.authorize(
            directoryServerId = session.directoryServerId,
            directoryServerPublicKey = session.directoryServerPublicKey,
            directoryServerRootCertificates = null,
            specificationVersion = session.specificationVersion,
            onSuccess = { frictionlessAuthentication, transaction ->
                runChallengeFlow(
                    activity = activity,
                    frictionlessAuthentication = frictionlessAuthentication,
                    transaction = transaction,
                    onSuccess = {
                        closeTransaction(transaction)
                        onSuccess()
                    },
                    onError = {
                        closeTransaction(transaction)
                        onError(it)
                    },
                    onCancel = {
                        closeTransaction(transaction)
                        onCancel()
                    }
                )
            },
            onError = { err ->
                closeTransaction()
                onError(PaymentAuthenticationException(err))
                eventListener.onAuthenticationFailed()
            }
        )
    }

    /**
     * One AdyenChallengeRunner is built and given both to this flow and to ChallengeFlowHandler,
     * so authorisation, challenge and transaction completion all go through one runner instance.
     * The network client is shared by the runner, the handler and the authenticator.
     */
    companion object Factory {
        fun create(
            appContext: Context,
            session: AdyenV1SessionDomain,
            sdkConfiguration: SdkConfiguration,
            networkClient: NetworkClient,
            gson: Gson,
            eventListener: EventListener
        ): AdyenV1AuthenticationFlow {
            val paymentOrchestrator = AdyenChallengeRunner.create(
                appContext = appContext,
                sdkConfiguration = sdkConfiguration,
                gson = gson,
                networkClient = networkClient
            )
            val challengeOrchestrator = ChallengeFlowHandler.create(
                paymentOrchestrator = paymentOrchestrator,
                networkClient = networkClient,
                sdkConfiguration = sdkConfiguration,
                eventListener = eventListener
            )
            val interactor = ChallengeAuthenticator.create(
                networkClient = networkClient,
                gson = gson
            )
            // The request builder gets the shared Gson and an AppAuthRequestMapper, which turn the
            // AdyenAuthDomain into the authenticate request.
            return AdyenV1AuthenticationFlow(
                session = session,
                paymentOrchestrator = paymentOrchestrator,
                challengeOrchestrator = challengeOrchestrator,
                interactor = interactor,
                requestBuilder = AuthRequestBuilder.create(
                    gson = gson,
                    mapper = AppAuthRequestMapper()
                ),
                eventListener = eventListener
            )
        }
    }
}
