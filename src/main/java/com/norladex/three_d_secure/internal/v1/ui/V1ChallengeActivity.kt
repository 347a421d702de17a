/*
 * Shows a challenge page in a WebView and hands its outcome back to the activity that started it.
 * onCreate reads the optional customisation and the required challenge from the intent. It then
 * builds the interactor, presenter and web view client and starts the presenter. After that the
 * presenter drives the screen through the view methods: loading HTML, showing or hiding progress,
 * stopping loads and returning a result, which finishes the activity.
 */
package com.norladex.three_d_secure.internal.v1.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import android.webkit.WebView
import android.widget.ProgressBar
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.webkit.WebViewClientCompat
import authentication.R
import challenge.V1ChallengeInteractor
import challenge.V1ChallengePresenter
import challenge.V1ChallengePresenterImpl
import challenge.V1ChallengeView
import challenge.V1ChallengeWebViewClient
import com.norladex.three_d_secure.internal.v1.V1ChallengeResponseDomain
import com.norladex.three_d_secure.uicustomisation.v1challenge.V1ChallengeUiCustomisation

internal class V1ChallengeActivity :
    AppCompatActivity(),
    V1ChallengeView {

    private lateinit var presenter: V1ChallengePresenter
    private lateinit var webViewClient: V1ChallengeWebViewClient
    private lateinit var webView: WebView
    private lateinit var progressBar: ProgressBar

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.v1_challenge_activity)

        // The customisation is optional; without it the title and action bar keep their theme
        // look.
        intent.getParcelableExtra<V1ChallengeUiCustomisation>(EXTRA_CUSTOMISATION)?.let { applyCustomisation(it) }
        val challenge = intent.getParcelableExtra<V1ChallengeResponseDomain>(EXTRA_CHALLENGE)
            ?: throw IllegalStateException("Required challenge is missing.")

        // These objects must be built in this order, because the presenter needs the interactor
        // and this view, and the client needs the presenter.
        val interactor = V1ChallengeInteractor(challenge)
        presenter = V1ChallengePresenterImpl(this, interactor)
        webViewClient = V1ChallengeWebViewClient(presenter)

        webView = findViewById(R.id.webView)
        progressBar = findViewById(R.id.progress)
        // JavaScript and the client are set before presenter.start, so the first page already
        // loads with them.
        webView.settings.javaScriptEnabled = true
        webView.webViewClient = webViewClient

        // This call comes only after the WebView and progress bar are bound, because the presenter
        // may call loadHtml or showProgress straight away.
        presenter.start()
        registerBackCallback()
    }

    override fun onDestroy() {
        // Swapping in a plain client detaches the presenter's client, so late WebView callbacks no
        // longer reach the presenter of a destroyed activity.
        webView.webViewClient = WebViewClientCompat()
        super.onDestroy()
    }

    override fun loadHtml(html: String) {
        // The base URL, MIME type, encoding and history URL are all null, so WebView treats the
        // string as text/html.
        webView.loadDataWithBaseURL(null, html, null, null, null)
    }

    override fun stopLoading() {
        webView.stopLoading()
    }

    /**
     * The result code is always RESULT_OK; the outcome, errors included, travels in the parcelable
     * extra that getResult reads.
     */
    override fun returnResult(result: V1ChallengeResult) {
        val resultIntent = Intent().putExtra(EXTRA_CHALLENGE_RESULT, result)
        setResult(Activity.RESULT_OK, resultIntent)
        finish()
    }

    override fun showProgress(show: Boolean) {
        progressBar.visibility = if (show) View.VISIBLE else View.GONE
    }

    /**
     * The span runs from 0 to the title's length, so the colour covers the whole title; a
     * 9-character title gets one span over 0..9.
     */
    private fun applyCustomisation(customisation: V1ChallengeUiCustomisation) {
        val styledTitle = SpannableString(customisation.toolbarTitle)
        styledTitle.setSpan(
            ForegroundColorSpan(customisation.toolbarTitleTextColor),
            0,
            styledTitle.length,
            Spannable.SPAN_INCLUSIVE_INCLUSIVE
        )
        title = styledTitle
        // supportActionBar is asserted non-null, so customising needs a theme that has an action
        // bar.
        supportActionBar!!.setBackgroundDrawable(ColorDrawable(customisation.toolbarBackgroundColor))
    }

    private fun registerBackCallback() {
        onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    // The callback disables itself first, so the dispatcher's next onBackPressed
                    // falls through to the default handling, which finishes the activity. Only
                    // after that is the presenter told of the cancel.
                    isEnabled = false
                    onBackPressedDispatcher.onBackPressed()
                    presenter.onCancel()
                }
            }
        )
    }

    companion object {
        private const val EXTRA_CUSTOMISATION = "extra_customisation"
        private const val EXTRA_CHALLENGE = "extra_challenge"
        private const val EXTRA_CHALLENGE_RESULT = "extra_challenge_result"

        /**
         * customisation may be null, and onCreate then skips styling.
         */
        fun createIntent(
            context: Context,
            customisation: V1ChallengeUiCustomisation?,
            challengeResponse: V1ChallengeResponseDomain,
        ): Intent {
            return Intent(context, V1ChallengeActivity::class.java)
                .putExtra(EXTRA_CUSTOMISATION, customisation)
                .putExtra(EXTRA_CHALLENGE, challengeResponse)
        }

        /**
         * Returns null when data is null or has no result extra.
         */
        fun getResult(data: Intent?): V1ChallengeResult? {
            return data?.getParcelableExtra(EXTRA_CHALLENGE_RESULT)
        }
    }
}
