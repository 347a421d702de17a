package com.garsatia.core.model

/**
 * An error handed to a callback; message may be null when the cause had none.
 */
class GarsatiaError(val message: String?)
