/*
 * Sealed root of the session types; the converters and callbacks use it.
 */
package threedsecure.session

sealed class SessionDomainBase
