package authentication

import com.norladex.three_d_secure.ThreeDSecureException

/**
 * Exactly one of these callbacks is forwarded per authenticate call, depending on how the session
 * fetch and challenge end.
 */
public interface ChallengeListener {
  /**
   * Called if the challenge was completed successfully
   */
  public fun onSuccess()

  /**
   * Called if an error occurs while setting up or running the challenge
   */
  public fun onError(error: ThreeDSecureException)

  /**
   * Called if the user cancels the challenge flow.
   */
  public fun onCancel()

}
