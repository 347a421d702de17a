/*
 * Empty final class with no members, state or behavior.
 */
package app.telephony.provider;

public final class NetworkOperatorMarker {
}
