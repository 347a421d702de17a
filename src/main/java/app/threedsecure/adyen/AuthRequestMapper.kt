/*
 * AuthRequestBuilder calls this to turn AdyenAuthDomain into the object it serializes.
 */
package app.threedsecure.adyen

interface AuthRequestMapper {
    fun map(requestDomain: AdyenAuthDomain): AuthRequest
}
