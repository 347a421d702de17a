package com.norladex.three_d_secure.internal

import android.app.Activity

/**
 * Authenticates one session; exactly one of the callbacks is called.
 */
interface PaymentAuthenticator {
    fun authenticate(
        activity: Activity,
        onSuccess: () -> Unit,
        onError: (PaymentAuthenticationException) -> Unit,
        onCancel: () -> Unit,
    )
}
