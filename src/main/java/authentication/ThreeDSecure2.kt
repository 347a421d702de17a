/*
 * Builds the entry point for 3DS authentication and runs it in two stages. The Builder creates one
 * NetworkClient and one Gson, and shares them with the session client, the SDK-information
 * interactor and the orchestrator factory. authenticate first requests the session from a URL.
 * Only when that succeeds does runAuthentication create an orchestrator for the session and start
 * the challenge on the activity. A failure in either stage is wrapped in ThreeDSecureException and
 * passed to the listener's onError.
 */
package authentication

import android.app.Activity
import android.content.Context
import core.HttpClientFactory
import core.PaymentAuthenticationOrchestratorFactory
import com.norladex.three_d_secure.internal.SdkConfiguration
import com.google.gson.Gson
import com.norladex.three_d_secure.ThreeDSecureException
import com.norladex.three_d_secure.internal.PaymentAuthenticationException
import com.norladex.three_d_secure.internal.session.SessionException
import com.norladex.three_d_secure.internal.network.NetworkClient
import okhttp3.OkHttpClient
import threedsecure.session.SessionClient
import threedsecure.session.SessionDomainBase
import sdkinfo.SdkInformationInteractor
import java.util.Locale

/**
 * Entry point for 3DS authentication of a session
 */
public class ThreeDSecure2 internal constructor(
  private val networkClient: NetworkClient,
  private val sessionInteractor: SessionClient,
  private val paymentAuthenticationOrchestratorFactory: PaymentAuthenticationOrchestratorFactory,
  private val sdkInformationInteractor: SdkInformationInteractor
) {

  public class Builder(private val context: Context) {

    /**
     * Defaults are production, no custom HTTP client, logging off, the default event listener and
     * the UK locale. Only the environment has a setter here.
     */
    private var environment: Environment = Environment.PRODUCTION
    /**
     * When this is null, build creates a client from HttpClientFactory.Default instead.
     */
    private var okHttpClient: OkHttpClient? = null
    private var loggingEnabled: Boolean = false
    private var eventListener: EventListener = EventListener.Default
    private var locale: Locale = Locale.UK

    /**
     * Each call builds new clients. Within one call, the same network client and Gson are passed
     * to every component, so they all send requests and parse JSON the same way.
     */
    public fun build(): ThreeDSecure2 {
      val httpClient = okHttpClient ?: HttpClientFactory.Default.builder()
        .build()
      val networkClient = NetworkClient.create(httpClient)
      val gson = Gson()
      val sessionInteractor = SessionClient.create(networkClient, gson)
      val sdkInformationInteractor = SdkInformationInteractor.create(gson)

      // Passing the application context rather than the given context keeps the factory from
      // holding on to an Activity.
      val paymentAuthenticationOrchestratorFactory =
        PaymentAuthenticationOrchestratorFactory.create(
          applicationContext = context.applicationContext,
          sdkConfiguration = SdkConfiguration(
            environment = environment,
            loggingEnabled = loggingEnabled,
            null
          ),
          networkClient = networkClient,
          gson = gson,
          eventListener = eventListener,
          locale = locale
        )

      return ThreeDSecure2(
        networkClient = networkClient,
        sessionInteractor = sessionInteractor,
        paymentAuthenticationOrchestratorFactory = paymentAuthenticationOrchestratorFactory,
        sdkInformationInteractor = sdkInformationInteractor
      )
    }

    /**
     * Returns the same builder so that calls can be chained before build.
     */
    public fun setEnvironment(environmentType: Environment): Builder {
      this.environment = environmentType
      return this
    }
  }

  private fun runAuthentication(
    session: SessionDomainBase,
    activity: Activity,
    callback: ChallengeListener
  ) {
    // A new orchestrator is created for each session, so each authenticate call has its own.
    val paymentAuthenticationInteractor =
      paymentAuthenticationOrchestratorFactory.create(session = session)

    // Success and cancel are forwarded as they are. Errors are wrapped so that the listener gets
    // one exception type from both stages.
    paymentAuthenticationInteractor.authenticate(
      activity = activity,
      onSuccess = callback::onSuccess,
      onError = { error: PaymentAuthenticationException ->
        callback.onError(
          ThreeDSecureException(error)
        )
      },
      onCancel = callback::onCancel
    )
  }

  /**
   * Begin 3DS authentication
   */
  public fun authenticate(
    sessionUrl: String,
    activity: Activity,
    callback: ChallengeListener
  ): ClientHolder {
    // The challenge starts only inside onSuccess, so a failed session request goes straight to
    // onError and never reaches the activity.
    sessionInteractor.requestSession(
      sessionUrl = sessionUrl,
      onSuccess = { session: SessionDomainBase ->
        runAuthentication(
          session = session,
          activity = activity,
          callback = callback
        )
      },
      onError = { error: SessionException -> callback.onError(ThreeDSecureException(error)) }
    )

    // Returned once the session request has been made, without waiting for any callback. It holds
    // the network client that the Builder created.
    return ClientHolder(networkClient = networkClient)
  }

  /**
   * Returns the SDK version
   */
  public fun getSdkVersion(): String {
    return sdkInformationInteractor.getVersion()
  }
}
