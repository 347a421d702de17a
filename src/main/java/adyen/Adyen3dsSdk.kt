/*
 * Wraps the Adyen 3DS2 service for one authentication. startAuthentication initialises the service
 * from directory server data and, only if that succeeds, creates a transaction and maps its
 * authentication request parameters. doChallenge later runs the challenge on that same
 * transaction, and closeTransaction closes it and cleans up the service. Callers must keep this
 * order and hold the Transaction handed to onSuccess until the challenge is done. The library
 * exceptions caught here become AdyenException values with fixed messages, passed to onError
 * instead of being thrown.
 */
package adyen

import android.app.Activity
import android.content.Context
import app.threedsecure.adyen.AdyenAuthDomain
import auth.AuthParamsMapper
import challenge.ChallengeParametersMapper
import challenge.AdyenChallengeResponseDomain
import challenge.EmbeddedRequestorAppUrlProvider
import com.adyen.threeds2.ChallengeStatusReceiver
import com.adyen.threeds2.CompletionEvent
import com.adyen.threeds2.ProtocolErrorEvent
import com.adyen.threeds2.RuntimeErrorEvent
import com.adyen.threeds2.ThreeDS2Service
import com.adyen.threeds2.Transaction
import com.adyen.threeds2.exception.InvalidInputException
import com.adyen.threeds2.exception.SDKAlreadyInitializedException
import com.adyen.threeds2.exception.SDKNotInitializedException
import com.adyen.threeds2.exception.SDKRuntimeException
import com.google.gson.Gson
import com.norladex.three_d_secure.internal.adyen.AdyenException
import com.norladex.three_d_secure.internal.SdkConfiguration
import ui.UiCustomisationProvider
import utils.unit

internal class Adyen3dsSdk(

    private val appContext: Context,

    private val adyen: ThreeDS2Service,

    private val sdkConfiguration: SdkConfiguration,

    private val configurationParamsProvider: AdyenConfigFactory,

    private val authenticationRequestParamsMapper: AuthParamsMapper,

    private val challengeParametersMapper: ChallengeParametersMapper,

    private val embeddedRequestorAppUrlProvider: EmbeddedRequestorAppUrlProvider,

    private val uiCustomisationProvider: UiCustomisationProvider
) {

    /**
     * Lets initSdk report failure as a value, so startAuthentication can choose between
     * fingerprinting and onError in a single when expression.
     */
    private sealed class InitResult {
        object Success : InitResult()
        data class Error(val message: String) : InitResult()
    }

    /**
     * Builds the config parameters and UI customisation, then initialises the shared service. Only
     * the three listed exception types become Error; any other exception propagates to the caller.
     */
    private fun initSdk(directoryServerId: String, publicKey: String, directoryServerRootCertificates: String?): InitResult {
        try {
            val configParams = configurationParamsProvider.createConfigParameters(directoryServerId, publicKey, directoryServerRootCertificates)
            val uiCustomization = uiCustomisationProvider.provide(sdkConfiguration.uiCustomisation)
            // Lands in the already-initialized branch when the service was initialised earlier and
            // not cleaned up, which is why closeTransaction calls cleanup.
            adyen.initialize(appContext, configParams, null, uiCustomization)
            return InitResult.Success
        } catch (e: InvalidInputException) {
            return InitResult.Error("Error initialising Adyen SDK: Invalid input params.")
        } catch (e: SDKAlreadyInitializedException) {
            return InitResult.Error("Error initialising Adyen SDK: Already initialized.")
        } catch (e: SDKRuntimeException) {
            return InitResult.Error("Error initialising Adyen SDK: Internal error.")
        }
    }

    /**
     * Creates a transaction for the given spec version and maps its authentication request
     * parameters into an AdyenAuthDomain. The transaction goes to onSuccess together with that
     * domain because doChallenge and closeTransaction need it later.
     */
    private fun performFingerprint(
        specVersion: String,
        onSuccess: (AdyenAuthDomain, Transaction) -> Unit,
        onError: (AdyenException) -> Unit
    ) {
        try {
            val transaction = adyen.createTransaction(null, specVersion)
            val authParameters = transaction.authenticationRequestParameters
            val authDomain = authenticationRequestParamsMapper.map(authParameters)
            // Because this call sits inside the try, one of the three caught exception types
            // thrown by onSuccess itself is also reported through onError.
            onSuccess(authDomain, transaction)
        } catch (e: InvalidInputException) {
            onError(AdyenException("Error performing Adyen fingerprint: Invalid input params."))
        } catch (e: SDKNotInitializedException) {
            onError(AdyenException("Error performing Adyen fingerprint: SDK not initialized."))
        } catch (e: SDKRuntimeException) {
            onError(AdyenException("Error performing Adyen fingerprint: Internal error."))
        }
    }

    /**
     * A null transaction is allowed and cleanup still runs. If close throws
     * SDKNotInitializedException, cleanup is skipped and nothing is reported.
     */
    fun closeTransaction(transaction: Transaction?) {
        try {
            transaction?.close()
            adyen.cleanup(appContext)
        } catch (e: SDKNotInitializedException) {
            // nothing to clean up when the SDK is not initialised
        }
    }

    /**
     * Init and fingerprint run in this order on the calling thread. When init fails, no
     * transaction is created and onError receives the Error message wrapped in AdyenException.
     */
    fun startAuthentication(
        directoryServerId: String,
        directoryServerPublicKey: String,
        directoryServerRootCertificates: String?,
        specificationVersion: String,
        onSuccess: (AdyenAuthDomain, Transaction) -> Unit,
        onError: (AdyenException) -> Unit
    ) = when (val res = initSdk(directoryServerId, directoryServerPublicKey, directoryServerRootCertificates)) {
        is InitResult.Success -> performFingerprint(specificationVersion, onSuccess, onError)
        is InitResult.Error -> onError(AdyenException(res.message))
    }.unit

    fun doChallenge(
        activity: Activity,
        challengeResponse: AdyenChallengeResponseDomain,
        transaction: Transaction,
        onSuccess: (String) -> Unit,
        onError: (AdyenException) -> Unit,
        onCancel: () -> Unit,
    ) {
        val challengeParams = challengeParametersMapper.toChallengeParameters(challengeResponse, embeddedRequestorAppUrlProvider.getEmbeddedRequestorAppUrl())
        // Each receiver method forwards to one caller callback. completed passes the transaction
        // status string to onSuccess and cancelled calls onCancel. Timeout, protocol and runtime
        // errors all reach onError with fixed messages, and their event details are dropped.
        transaction.doChallenge(activity, challengeParams, object : ChallengeStatusReceiver {

            override fun completed(completionEvent: CompletionEvent) {
                onSuccess(completionEvent.transactionStatus)
            }

            override fun cancelled() {
                onCancel()
            }

            override fun timedout() {
                onError(AdyenException("The user didn't submit the challenge within the given time."))
            }

            override fun protocolError(protocolErrorEvent: ProtocolErrorEvent) {
                onError(AdyenException("Protocol error."))
            }

            override fun runtimeError(runtimeErrorEvent: RuntimeErrorEvent) {
                onError(AdyenException("Adyen internal error."))
            }
        }, 5)
    }

    companion object Factory {
        fun create(
            appContext: Context,
            sdkConfiguration: SdkConfiguration,
            gson: Gson
        ): Adyen3dsSdk {
            // Uses the library's ThreeDS2Service.INSTANCE, so every Adyen3dsSdk built here shares
            // one service and its initialised state.
            return Adyen3dsSdk(
                appContext = appContext,
                adyen = ThreeDS2Service.INSTANCE,
                sdkConfiguration = sdkConfiguration,
                configurationParamsProvider = AdyenConfigFactory.create(),
                authenticationRequestParamsMapper = AuthParamsMapper(gson),
                challengeParametersMapper = ChallengeParametersMapper(),
                embeddedRequestorAppUrlProvider = EmbeddedRequestorAppUrlProvider.create(appContext),
                uiCustomisationProvider = UiCustomisationProvider.create(appContext)
            )
        }
    }
}
