/*
 * Sends a prepared request through NetworkClient, and ResponseConverterSelector converts the
 * response by status code. A 200 becomes Succeeded, a 422 becomes Unprocessed with directory
 * server data and a link URL, and any other code goes to FailureResponseConverter. The handler
 * then maps each FrictionlessAuthResult to one of its callbacks.
 */
package app.threedsecure.adyen

import app.threedsecure.adyen.ResponseConverterSelector.ResponseConverterSelectorFactory
import com.google.gson.Gson
import com.norladex.three_d_secure.internal.FrictionlessWithoutFingerprintException
import com.norladex.three_d_secure.internal.network.NetworkClient
import com.norladex.three_d_secure.internal.exhaustive
import okhttp3.Request

internal class FrictionlessWithoutFingerprintHandler(
    private val networkClient: NetworkClient,
    private val responseConverterFactory: ResponseConverterSelector
) {
    fun authenticate(
        networkRequest: Request,
        onSuccess: () -> Unit,
        onUnprocessed: (AdyenAuthWithoutFingerprintDomain) -> Unit,
        onError: (FrictionlessWithoutFingerprintException) -> Unit
    ) {
        networkClient.send<FrictionlessAuthResult>(networkRequest,
            responseConverterFactory,
            { response ->
                when (response) {
                    is FrictionlessAuthResult.Succeeded -> {
                        onSuccess()
                    }
                    is FrictionlessAuthResult.Unprocessed -> {
                        // Unwraps the domain so the caller gets only the 422 payload, such as the
                        // directory server ID and the authentication URL.
                        onUnprocessed(response.response)
                    }
                    is FrictionlessAuthResult.Failed -> {
                        // A Failed result and transport exceptions both surface as
                        // FrictionlessWithoutFingerprintException, so onError cannot tell them
                        // apart by type.
                        onError(FrictionlessWithoutFingerprintException("Frictionless authentication failed"))
                    }
                }.exhaustive
            },
            { exception ->
                onError(FrictionlessWithoutFingerprintException(exception))
            })
    }

    companion object FrictionlessWithoutFingerprintHandlerFactory {
        fun create(
            networkClient: NetworkClient,
            gson: Gson
        ): FrictionlessWithoutFingerprintHandler {

            return FrictionlessWithoutFingerprintHandler(
                networkClient,
                ResponseConverterSelectorFactory.create(gson)
            )
        }
    }
}
