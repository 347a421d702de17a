/*
 * Tests how queued click uploads respond to server answers. 429 and 503 are retried until a 200
 * arrives, and a 404 is dropped after one try. Repeated 500s stop after a fixed number of
 * attempts, and the unique work GarsatiaSendInformation then ends FAILED.
 */
package com.garsatia.core.repository

import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.garsatia.core.GarsatiaSDK
import com.garsatia.core.GarsatiaTestEnv
import com.garsatia.core.GarsatiaTestEnv.KEY
import com.garsatia.core.GarsatiaTestEnv.api
import com.garsatia.core.GarsatiaTestEnv.app
import com.garsatia.core.GarsatiaTestEnv.runQueuedWork
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DeliveryTest {
    private fun clickWork() = WorkManager.getInstance(app).getWorkInfosForUniqueWork("GarsatiaSendInformation").get()

    @Before
    fun setUp() = GarsatiaTestEnv.setUp()

    @Test
    fun rateLimitsAndServerErrorsAreRetriedOtherRefusalsDropped() {
        val sdk = GarsatiaSDK.createInstance(app, KEY)!!
        // answerNext scripts the statuses of the next responses, and later requests get 200.
        api.answerNext(429, 503)
        sdk.trackPage("home")
        runQueuedWork()
        assertEquals(listOf(429, 503, 200), api.received("click").map { it.status })

        api.reset()
        api.answerNext(404)
        sdk.trackPage("home")
        runQueuedWork()
        assertEquals(listOf(404), api.received("click").map { it.status })
        // Both uploads use the same unique work name, so two entries remain. sorted follows enum
        // declaration order, which puts SUCCEEDED before FAILED.
        assertEquals(listOf(WorkInfo.State.SUCCEEDED, WorkInfo.State.FAILED), clickWork().map { it.state }.sorted())
    }

    @Test
    fun deliveryGivesUpAfterTheAttemptLimit() {
        // One hundred scripted 500s outlast the attempt limit, so every send sees an error.
        api.answerNext(*IntArray(100) { 500 })
        GarsatiaSDK.createInstance(app, KEY)!!.trackPage("home")
        runQueuedWork()

        // Runs 0 to 72 send; the 74th run fails without sending.
        assertEquals(73, api.received("click").size)
        assertEquals(WorkInfo.State.FAILED, clickWork().single().state)
    }
}
