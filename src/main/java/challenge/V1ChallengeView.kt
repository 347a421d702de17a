package challenge

import com.norladex.three_d_secure.internal.v1.ui.V1ChallengeResult

/**
 * The 3DS1 challenge screen as its presenter drives it.
 */
internal interface V1ChallengeView {
    fun loadHtml(html: String)
    fun stopLoading()
    fun returnResult(result: V1ChallengeResult)
    fun showProgress(show: Boolean)
}
