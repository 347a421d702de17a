/*
 * Sealed base shared by the Adyen session types, itself a SessionDomainBase.
 */
package threedsecure.session

sealed class SessionDomain : SessionDomainBase()
