package app.challenge

/**
 * Marks the data a challenge result request carries.
 */
interface ChallengeRequestData
