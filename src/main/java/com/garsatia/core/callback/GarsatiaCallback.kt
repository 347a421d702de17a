package com.garsatia.core.callback

import com.garsatia.core.model.GarsatiaError

/**
 * Abstract class for general callback type that returns Result object on Success and Error object
 * on fail
 **/
abstract class GarsatiaCallback<T> {

    /**
     * Implementation for successful callback
     * @param result: Returned data
     */
    abstract fun success(result: T? = null)

    /**
     * Implementation for failure callback
     * @param error Returned Error data
     */
    abstract fun failure(error: GarsatiaError)
}
