/*
 * Launches the challenge screen for a result and reports that result when it returns. onCreate
 * forwards the challenge to V1ChallengeActivity once. onActivityResult then reads the outcome
 * through V1ChallengeActivity.getResult and passes it, with the result code, to
 * ChallengeResultReporter before finishing. The executor sets no content view of its own.
 */
package com.norladex.three_d_secure.internal.v1.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import androidx.appcompat.app.AppCompatActivity
import com.norladex.three_d_secure.internal.v1.V1ChallengeResponseDomain
import com.norladex.three_d_secure.uicustomisation.v1challenge.V1ChallengeUiCustomisation
import customisation.UiCustomisation
import reporting.ChallengeResultReporter

internal class V1ChallengeExecutorActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // This may be null; V1ChallengeActivity then skips styling.
        val customisation = intent.getParcelableExtra<V1ChallengeUiCustomisation>(EXTRA_CUSTOMISATION)
        val challenge = intent.getParcelableExtra<V1ChallengeResponseDomain>(EXTRA_CHALLENGE)
            ?: throw IllegalStateException("Required challenge is missing.")

        // Request code 1 is not checked in onActivityResult; any returned result is reported.
        // After a recreation the challenge screen is already running.
        if (savedInstanceState == null) {
            startActivityForResult(V1ChallengeActivity.createIntent(this, customisation, challenge), 1)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val challengeResult = V1ChallengeActivity.getResult(data)
        // The result may be null, for example when the challenge screen returns no data, and it is
        // still reported together with its result code.
        ChallengeResultReporter.report(resultCode, challengeResult)
        // Finishing here ends the executor as soon as its single challenge returns.
        finish()
    }

    companion object {
        private const val EXTRA_CUSTOMISATION = "extra_customisation"
        private const val EXTRA_CHALLENGE = "extra_challenge"

        // The customisation is not passed on; the extra is always written as null.
        fun createIntent(
            context: Context,
            customisation: UiCustomisation?,
            challengeResponse: V1ChallengeResponseDomain,
        ): Intent {
            return Intent(context, V1ChallengeExecutorActivity::class.java)
                .putExtra(EXTRA_CUSTOMISATION, null as Parcelable?)
                .putExtra(EXTRA_CHALLENGE, challengeResponse)
        }
    }
}
