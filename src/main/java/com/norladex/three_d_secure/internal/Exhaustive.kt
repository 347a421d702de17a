package com.norladex.three_d_secure.internal

/**
 * Turns a when statement into an expression, so the compiler checks that it covers every case.
 */
val <T> T.exhaustive: T
    get() = this
