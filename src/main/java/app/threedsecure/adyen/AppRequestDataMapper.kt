/*
 * Produces a fixed frictionless request body that takes no input data.
 */
package app.threedsecure.adyen

import app.threedsecure.v1.V1FrictionlessAuthenticationRequestDTO

internal class AppRequestDataMapper {
    fun map() = V1FrictionlessAuthenticationRequestDTO("app")
}
