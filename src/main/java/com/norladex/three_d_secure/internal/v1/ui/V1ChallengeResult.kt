/*
 * Outcome of the challenge screen, either Complete or Error with a message, parcelable so it can
 * pass between activities.
 */
package com.norladex.three_d_secure.internal.v1.ui

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

internal sealed class V1ChallengeResult : Parcelable {

    @Parcelize
    data class Error(val message: String) : V1ChallengeResult()

    @Parcelize
    object Complete : V1ChallengeResult()
}
