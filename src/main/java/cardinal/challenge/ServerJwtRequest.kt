package cardinal.challenge

import app.challenge.ChallengeRequestData

/**
 * What a finished Cardinal challenge reports: the server JWT the Cardinal SDK returned.
 */
data class ServerJwtRequest(val data: String) : ChallengeRequestData
