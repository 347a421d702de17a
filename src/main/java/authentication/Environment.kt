/*
 * Lists the two environments that the SDK configuration can target.
 */
package authentication

public enum class Environment {
  PRODUCTION,
  STAGING
}
