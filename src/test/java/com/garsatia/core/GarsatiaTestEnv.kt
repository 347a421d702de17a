package com.garsatia.core

import android.app.Application
import android.os.Looper
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkQuery
import androidx.work.testing.WorkManagerTestInitHelper
import com.garsatia.core.model.DeviceId
import com.google.gson.JsonObject
import garsatiaapi.GarsatiaApiServer
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The SDK pointed at the API stand-in, with WorkManager's test instance running the queued work. */
object GarsatiaTestEnv {
    const val KEY = "publishable_key_live_0123abcd"

    val api: GarsatiaApiServer by lazy { GarsatiaApiServer.start(0) }
    val app: Application get() = RuntimeEnvironment.getApplication()

    /** Call first in each test: a fresh SDK singleton and device id cache, and nothing received yet. */
    fun setUp() {
        System.setProperty("garsatia.apiUrl", api.baseUrl())
        api.reset()
        GarsatiaSDK.instance = null
        DeviceId.instance = null
        WorkManagerTestInitHelper.initializeTestWorkManager(app)
    }

    /** Runs the waiting work as WorkManager does once a network is connected, retries included. */
    fun runQueuedWork() {
        val workManager = WorkManager.getInstance(app)
        val driver = WorkManagerTestInitHelper.getTestDriver(app)!!
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            val waiting = workManager.getWorkInfos(WorkQuery.fromStates(WorkInfo.State.ENQUEUED)).get()
            if (waiting.isEmpty()) return
            waiting.forEach { driver.setAllConstraintsMet(it.id) }
        }
    }

    /** Waits for work queued from background threads, runs it, and returns the endpoint's accepted bodies. */
    fun awaitAccepted(endpoint: String, count: Int = 1): List<JsonObject> {
        val deadline = System.currentTimeMillis() + 20_000
        while (true) {
            runQueuedWork()
            val accepted = api.accepted(endpoint)
            if (accepted.size >= count || System.currentTimeMillis() > deadline) return accepted
            Thread.sleep(20)
        }
    }

    /** The single event of each accepted click batch. */
    fun clickEvents(count: Int): List<JsonObject> =
        awaitAccepted("click", count).map { it.getAsJsonArray("events").single().asJsonObject }
}
