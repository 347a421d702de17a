package challenge

import com.norladex.three_d_secure.internal.v1.ui.V1ChallengeResult

internal interface V1ChallengePresenter {
    fun start()
    fun onCancel()
    fun onPageStarted(url: String)
    fun onPageFinished(url: String)
    fun onError(message: String)
}

/**
 * Returns at most one result: completion when the issuer sends the browser to the termination URL,
 * or the first page error; nothing after a cancel.
 */
internal class V1ChallengePresenterImpl(
    private val view: V1ChallengeView,
    private val interactor: V1ChallengeInteractor,
) : V1ChallengePresenter {
    private var finished = false

    override fun start() {
        view.showProgress(true)
        view.loadHtml(interactor.challengeHtml())
    }

    override fun onCancel() {
        finished = true
        view.stopLoading()
    }

    override fun onPageStarted(url: String) {
        if (interactor.isTermination(url)) {
            view.stopLoading()
            finish(V1ChallengeResult.Complete)
        }
    }

    override fun onPageFinished(url: String) {
        view.showProgress(false)
    }

    override fun onError(message: String) {
        finish(V1ChallengeResult.Error(message))
    }

    private fun finish(result: V1ChallengeResult) {
        if (!finished) {
            finished = true
            view.returnResult(result)
        }
    }
}
