package com.garsatia.core.callback

/**
 * A [GarsatiaCallback] for callers that only act on failure; success does nothing unless overridden.
 */
abstract class GarsatiaFailureCallback<T> : GarsatiaCallback<T>() {

    override fun success(result: T?) {}
}
