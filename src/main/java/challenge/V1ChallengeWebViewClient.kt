/*
 * Forwards WebView page-start and page-finish events to the 3DS1 challenge presenter, which
 * watches for the termination URL.
 */
package challenge

import android.graphics.Bitmap
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.webkit.WebViewClientCompat

/**
 * Passes the page events of the challenge WebView to the presenter; only main-frame errors count.
 */
internal class V1ChallengeWebViewClient(
    private val presenter: V1ChallengePresenter,
) : WebViewClientCompat() {

    override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
        presenter.onPageStarted(url)
    }

    override fun onPageFinished(view: WebView, url: String) {
        presenter.onPageFinished(url)
    }

    override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
        // Failures of images, scripts and other subresources are ignored, so only a failed
        // top-level page ends the challenge with an error.
        if (request.isForMainFrame) {
            presenter.onError(error.description.toString())
        }
    }
}
