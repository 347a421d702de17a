package com.norladex.three_d_secure.internal

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executor

/**
 * Posts each command to the main looper.
 */
class MainThreadExecutor : Executor {
    private val handler = Handler(Looper.getMainLooper())

    override fun execute(command: Runnable) {
        handler.post(command)
    }
}
