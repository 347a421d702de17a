package reporting

import com.norladex.three_d_secure.internal.v1.ui.V1ChallengeResult

/**
 * Carries the 3DS1 challenge screen's outcome back to the orchestrator that started it.
 */
internal object ChallengeResultReporter {
    var listener: ((Int, V1ChallengeResult?) -> Unit)? = null

    fun report(resultCode: Int, result: V1ChallengeResult?) {
        listener?.invoke(resultCode, result)
    }
}
