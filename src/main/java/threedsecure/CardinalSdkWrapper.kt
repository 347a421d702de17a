/*
 * Wraps the Cardinal mobile SDK for the two steps of 3-D Secure: starting a session from a JWT and
 * running a challenge. Configuration is applied before init() on every session start. SDK
 * callbacks are mapped to success, error or cancel outcomes and re-posted through the injected
 * executor, so callers never run directly on the SDK's callback thread. shutdown() works on the
 * process-wide SDK instance and can be called at any time.
 */
package threedsecure

import android.app.Activity
import android.content.Context
import cardinal.challenge.ChallengeResult
import cardinal.challenge.ValidationResultMapper
import com.cardinalcommerce.shared.models.exceptions.SDKNotInitializedException
import com.norladex.three_d_secure.internal.cardinal.CardinalException
import com.cardinalcommerce.cardinalmobilesdk.Cardinal
import com.cardinalcommerce.cardinalmobilesdk.models.ValidateResponse
import com.cardinalcommerce.cardinalmobilesdk.services.CardinalInitService
import java.util.concurrent.Executor
import com.norladex.three_d_secure.internal.MainThreadExecutor
import com.norladex.three_d_secure.internal.SdkConfiguration

class CardinalSdkWrapper(
        private val appContext: Context,
        private val cardinal: Cardinal,
        private val configurationParamsProvider: ChallengeConfigBuilder,
        private val callbackExecutor: Executor,
        private val challengeResponseValidator: ValidationResultMapper
) {

    /**
     * Shuts down the process-wide instance from Cardinal.getInstance(), not the injected one, so it works even
     * when never initialised here.
     */
    fun shutdown() {
        try {
            Cardinal.getInstance().cleanup()
        } catch (e: SDKNotInitializedException) {
            // already in that state, ignore
        }
    }

    /**
     * Runs configure then init on the same instance; exactly one of onSuccess or onError should
     * follow, depending on which init callback the SDK invokes.
     */
    fun initCardinalSession(jwt: String,
                            onSuccess: (consumerSessionId: String) -> Unit,
                            onError: (CardinalException) -> Unit) {

        // Configuration has to be applied before init() starts the session with the JWT.
        cardinal.configure(appContext, configurationParamsProvider.buildConfig())

        cardinal.init(jwt, object : CardinalInitService {
            override fun onSetupCompleted(consumerSessionId: String) {
                callbackExecutor.execute {
                    onSuccess(consumerSessionId)
                }
            }

            // Reaching validation during init is always treated as a failure: validateResponse and
            // serverJwt are ignored, and the caller gets a fixed message with no details.
            override fun onValidated(validateResponse: ValidateResponse, serverJwt: String?) {
                callbackExecutor.execute {
                    onError(CardinalException("Error initialising Cardinal SDK"))
                }
            }
        })
    }

    /**
     * Resumes the SDK with the server-issued transaction id and payload; the activity hosts the
     * challenge UI.
     */
    fun startChallenge(
        transactionId: String,
        payload: String,
        activity: Activity,
        onSuccess: (serverJwt: String) -> Unit,
        onError: (CardinalException) -> Unit,
        onCancel: () -> Unit
    ) {

        // The first callback argument is unused; only the response and server JWT decide the
        // outcome.
        cardinal.cca_continue(transactionId, payload, activity) { _, response, serverJwt ->

            val challengeResult = challengeResponseValidator.toChallengeResult(response, serverJwt)

            // The mapper reduces the SDK response to three cases; a Failure keeps none of its
            // detail, and only Success carries the server JWT on to the caller.
            when (challengeResult) {
                is ChallengeResult.Success -> callbackExecutor.execute { onSuccess(challengeResult.serverJwt) }
                is ChallengeResult.Failure -> callbackExecutor.execute { onError(CardinalException("Error performing Cardinal challenge")) }
                is ChallengeResult.Cancelled -> callbackExecutor.execute { onCancel() }
            }
        }
    }

    companion object {

        /**
         * Uses the shared Cardinal.getInstance() rather than a new object, and hands every
         * callback to a MainThreadExecutor.
         */
        fun create(
            appContext: Context,
            sdkConfiguration: SdkConfiguration
        ) = CardinalSdkWrapper(
            appContext,
            Cardinal.getInstance(),
            ChallengeConfigBuilder.create(appContext, sdkConfiguration),
            MainThreadExecutor(),
            ValidationResultMapper()
        )
    }
}
