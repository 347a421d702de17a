package app.threedsecure.adyen

/**
 * Represents the outcome of the frictionless authentication response
 */
internal sealed class FrictionlessAuthResult {
    /**
     * A plain class, not a data class, so it has no value equality.
     */
    internal class Unprocessed(val response: AdyenAuthWithoutFingerprintDomain) : FrictionlessAuthResult()
    object Failed : FrictionlessAuthResult()
    object Succeeded : FrictionlessAuthResult()
}
