package com.garsatia.core.callback

import com.garsatia.core.model.GarsatiaError

/**
 * Outcome of a queued request: success once it is handed to WorkManager, failure if it could not be.
 */
abstract class GarsatiaRequestCallback {

    abstract fun success()

    abstract fun failure(error: GarsatiaError)
}
