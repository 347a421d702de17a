package com.garsatia.core.callback

import com.garsatia.core.model.GarsatiaError

/**
 * A [GarsatiaCallback] for callers that only act on success; failure is ignored.
 */
abstract class GarsatiaSuccessCallback<T> : GarsatiaCallback<T>() {

    override fun failure(error: GarsatiaError) {}
}
