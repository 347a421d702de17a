/*
 * Implements PaymentAuthenticator for Adyen sessions by choosing a version-specific flow from the
 * session's runtime type and handing it the caller's activity and callbacks. The constructor keeps
 * everything a flow needs, namely the context, SDK configuration, network client, Gson and event
 * listener. It passes them on unchanged to whichever factory runs. The companion create uses the
 * flows' companion objects as the two factories.
 */
package adyen

import android.app.Activity
import android.content.Context
import authentication.EventListener
import com.norladex.three_d_secure.internal.PaymentAuthenticator
import com.norladex.three_d_secure.internal.SdkConfiguration
import com.google.gson.Gson
import com.norladex.three_d_secure.internal.PaymentAuthenticationException
import com.norladex.three_d_secure.internal.network.NetworkClient
import threedsecure.session.AdyenV1SessionDomain
import threedsecure.session.AdyenV2SessionDomain
import threedsecure.session.SessionDomain

/**
 * session is public and fixed at construction, and every authenticate call dispatches on this same
 * value.
 */
internal class AdyenPaymentAuthenticator(
    val session: SessionDomain,
    private val adyenV1PaymentAuthOrchestratorFactory: AdyenV1AuthenticationFlow.Factory,
    private val adyenV2PaymentAuthOrchestratorFactory: AdyenV2AuthenticationFlow.Factory,
    private val appContext: Context,
    private val sdkConfiguration: SdkConfiguration,
    private val networkClient: NetworkClient,
    private val gson: Gson,
    private val eventListener: EventListener,
) : PaymentAuthenticator {
    companion object {
        fun create(
            appContext: Context,
            session: SessionDomain,
            sdkConfiguration: SdkConfiguration,
            networkClient: NetworkClient,
            gson: Gson,
            eventListener: EventListener,
        ): AdyenPaymentAuthenticator {
            return AdyenPaymentAuthenticator(
                session = session,
                adyenV1PaymentAuthOrchestratorFactory = AdyenV1AuthenticationFlow,
                adyenV2PaymentAuthOrchestratorFactory = AdyenV2AuthenticationFlow,
                appContext = appContext,
                sdkConfiguration = sdkConfiguration,
                networkClient = networkClient,
                gson = gson,
                eventListener = eventListener,
            )
        }
    }

    override fun authenticate(
        activity: Activity,
        onSuccess: () -> Unit,
        onError: (PaymentAuthenticationException) -> Unit,
        onCancel: () -> Unit,
    ) {
        // A new flow is built on each call, and the authenticator keeps no reference to it
        // afterwards. A session that is neither AdyenV1SessionDomain nor AdyenV2SessionDomain
        // matches no branch, and then none of the callbacks is invoked.
        when (session) {
            is AdyenV1SessionDomain -> {
                adyenV1PaymentAuthOrchestratorFactory.create(
                    appContext = appContext,
                    session = session,
                    sdkConfiguration = sdkConfiguration,
                    networkClient = networkClient,
                    gson = gson,
                    eventListener = eventListener,
                ).authenticate(
                    activity = activity,
                    onSuccess = onSuccess,
                    onError = onError,
                    onCancel = onCancel,
                )
            }

            is AdyenV2SessionDomain -> {
                // A smart cast narrows session to AdyenV2SessionDomain here, and that is what the
                // V2 factory receives. The callbacks are forwarded as given, so reporting success,
                // error and cancel is left entirely to the flow.
                adyenV2PaymentAuthOrchestratorFactory.create(
                    appContext = appContext,
                    session = session,
                    sdkConfiguration = sdkConfiguration,
                    networkClient = networkClient,
                    gson = gson,
                    eventListener = eventListener,
                ).authenticate(
                    activity = activity,
                    onSuccess = onSuccess,
                    onError = onError,
                    onCancel = onCancel,
                )
            }
        }
    }
}
