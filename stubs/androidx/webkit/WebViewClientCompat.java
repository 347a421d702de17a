// Stand-in for AndroidX WebKit's WebViewClientCompat: the platform WebViewClient.
package androidx.webkit;

import android.webkit.WebViewClient;

public class WebViewClientCompat extends WebViewClient {
}
