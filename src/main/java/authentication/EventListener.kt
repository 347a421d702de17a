package authentication

/**
 * Told of each step of an authentication; every event is optional.
 */
public interface EventListener {
  public fun onAuthenticationSucceeded() {}
  public fun onAuthenticationFailed() {}
  public fun onAuthenticationCancelled() {}
  public fun onV1ChallengeStarted() {}
  public fun onV1ChallengeSucceeded() {}
  public fun onV1ChallengeFailed() {}
  public fun onV1ChallengeCancelled() {}
  public fun onV2ChallengeStarted() {}

  public object Default : EventListener
}
