/*
 * Drives an Adyen 3DS2 authentication through the SDK wrapper. authorize starts the SDK
 * transaction off the caller's thread, performChallenge shows the challenge and then reports its
 * outcome to the backend, and completeTransaction closes a transaction. The Transaction passed to
 * authorize's onSuccess is of the type the other two methods take. The companion create builds a
 * single-thread background executor, a MainThreadExecutor for callbacks and an Adyen-typed
 * challenge service, all from one shared Gson and NetworkClient.
 */
package adyen

import android.app.Activity
import android.content.Context
import app.challenge.TypedChallengeService
import app.threedsecure.adyen.AdyenAuthDomain
import com.norladex.three_d_secure.internal.MainThreadExecutor
import com.norladex.three_d_secure.internal.SdkConfiguration
import challenge.AdyenChallengeResponseDomain
import challenge.AdyenChallengedAuthenticationRequest
import com.adyen.threeds2.Transaction
import com.google.gson.Gson
import com.norladex.three_d_secure.internal.PaymentAuthenticationException
import com.norladex.three_d_secure.internal.adyen.AdyenException
import com.norladex.three_d_secure.internal.network.NetworkClient
import java.util.concurrent.Executor
import java.util.concurrent.Executors

internal class AdyenChallengeRunner(
    private val adyenSdkWrapper: Adyen3dsSdk,
    private val backgroundExecutor: Executor,
    private val callbackExecutor: Executor,
    private val v2ChallengeAuthInteractor: TypedChallengeService<AdyenChallengedAuthenticationRequest>,
) {
    companion object {
        fun create(
            appContext: Context,
            sdkConfiguration: SdkConfiguration,
            gson: Gson,
            networkClient: NetworkClient,
        ): AdyenChallengeRunner {
            // A single-thread executor runs queued authorize calls one at a time, in the order
            // they were submitted.
            return AdyenChallengeRunner(
                adyenSdkWrapper = Adyen3dsSdk.create(
                    appContext = appContext,
                    sdkConfiguration = sdkConfiguration,
                    gson = gson,
                ),
                backgroundExecutor = Executors.newSingleThreadExecutor(),
                callbackExecutor = MainThreadExecutor(),
                v2ChallengeAuthInteractor = TypedChallengeService.createForAdyen(
                    networkClient = networkClient,
                    gson = gson,
                ),
            )
        }
    }

    /**
     * Hands the transaction, which may be null, straight to the wrapper's closeTransaction; no
     * executor is involved, so this runs on the caller's thread.
     */
    fun completeTransaction(transaction: Transaction?) {
        adyenSdkWrapper.closeTransaction(transaction)
    }

    fun authorize(
        directoryServerId: String,
        directoryServerPublicKey: String,
        directoryServerRootCertificates: String?,
        specificationVersion: String,
        onSuccess: (AdyenAuthDomain, Transaction) -> Unit,
        onError: (AdyenException) -> Unit,
    ) {
        // The SDK call runs on the background executor; its results are handed back on the callback executor.
        backgroundExecutor.execute {
            adyenSdkWrapper.startAuthentication(
                directoryServerId = directoryServerId,
                directoryServerPublicKey = directoryServerPublicKey,
                directoryServerRootCertificates = directoryServerRootCertificates,
                specificationVersion = specificationVersion,
                onSuccess = { frictionlessAuthentication, transaction ->
                    callbackExecutor.execute {
                        onSuccess(frictionlessAuthentication, transaction)
                    }
                },
                onError = { exception ->
                    callbackExecutor.execute {
                        onError(exception)
                    }
                }
            )
        }
    }

    fun performChallenge(
        challengeResponse: AdyenChallengeResponseDomain,
        contentType: String,
        transaction: Transaction,
        activity: Activity,
        onSuccess: () -> Unit,
        onError: (PaymentAuthenticationException) -> Unit,
        onCancel: () -> Unit,
    ) {
        // Unlike authorize, the challenge starts on the caller's thread with no executor hop. On
        // SDK success, the transaction status and contentType are wrapped into an
        // AdyenChallengedAuthenticationRequest and sent with the challengeAuthenticateRequest from
        // challengeResponse. The caller's onSuccess fires only after that backend call succeeds.
        // Failures from the SDK and from the backend call are both wrapped in
        // PaymentAuthenticationException, while cancel is passed straight through.
        adyenSdkWrapper.doChallenge(
            activity = activity,
            challengeResponse = challengeResponse,
            transaction = transaction,
            onSuccess = {
                val challengedRequest = AdyenChallengedAuthenticationRequest(
                    transactionStatus = it,
                    contentType = contentType,
                )

                v2ChallengeAuthInteractor.execute(
                    requestDomain = challengeResponse.challengeAuthenticateRequest,
                    requestData = challengedRequest,
                    onSuccess = { onSuccess() },
                    onError = { onError(PaymentAuthenticationException(it)) },
                )
            },
            onError = { onError(PaymentAuthenticationException(it)) },
            onCancel = onCancel,
        )
    }
}
