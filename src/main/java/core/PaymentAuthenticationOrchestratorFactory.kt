/*
 * Holds the dependencies that every 3DS flow shares and, per session, picks the flow by the
 * session's runtime type. Each branch passes the same configuration, network client, Gson and
 * event listener to that flow's own factory. The companion create takes a locale but builds the
 * factory without it.
 */
package core

import adyen.AdyenPaymentAuthenticator
import android.content.Context
import app.threedsecure.v1.V1Authenticator
import authentication.EventListener
import com.google.gson.Gson
import com.norladex.three_d_secure.internal.PaymentAuthenticator
import com.norladex.three_d_secure.internal.SdkConfiguration
import com.norladex.three_d_secure.internal.network.NetworkClient
import java.util.Locale
import threedsecure.ThreeDsAuthenticator
import threedsecure.session.CardinalSessionDomain
import threedsecure.session.SessionDomain
import threedsecure.session.SessionDomainBase
import threedsecure.session.V1SessionDomain

/**
 * Makes the authenticator for the type of a fetched session.
 */
class PaymentAuthenticationOrchestratorFactory internal constructor(
    private val applicationContext: Context,
    private val sdkConfiguration: SdkConfiguration,
    private val networkClient: NetworkClient,
    private val gson: Gson,
    private val eventListener: EventListener,
) {
    /**
     * This when is an expression with no else branch, so the compiler requires it to cover every
     * subtype of SessionDomainBase. A new session type will not compile until a branch is added
     * here. Branches are tested from top to bottom, so a session matching more than one type takes
     * the first. The application context goes to the Cardinal and Adyen flows but not to the V1
     * flow.
     */
    fun create(session: SessionDomainBase): PaymentAuthenticator = when (session) {
        is CardinalSessionDomain ->
            ThreeDsAuthenticator.create(applicationContext, sdkConfiguration, session, networkClient, gson, eventListener)
        is V1SessionDomain -> V1Authenticator.create(session, networkClient, gson, sdkConfiguration, eventListener)
        is SessionDomain ->
            AdyenPaymentAuthenticator.create(applicationContext, session, sdkConfiguration, networkClient, gson, eventListener)
    }

    companion object {
        /**
         * The locale is accepted for the builder's sake; no flow reads it.
         */
        @Suppress("UNUSED_PARAMETER")
        fun create(
            applicationContext: Context,
            sdkConfiguration: SdkConfiguration,
            networkClient: NetworkClient,
            gson: Gson,
            eventListener: EventListener,
            locale: Locale,
        ) = PaymentAuthenticationOrchestratorFactory(applicationContext, sdkConfiguration, networkClient, gson, eventListener)
    }
}
