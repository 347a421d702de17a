/*
 * Tests card detection end to end against a local RTD server, which is created for each test
 * instance and stopped after each test. Requests are posted to the server first. Detection is then
 * started with the server URL, and a presented card leads to a read, any pending writes and a
 * cardSyncCompleted event whose JSON the tests inspect. The cases are a plain read, a top-up
 * written to the card, a blocked card, a card removed during the write, and a request the server
 * fails.
 */
package com.sybevik.smartcard

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.ixmeto.rtd.enabler.types.Outcome
import com.ixmeto.rtd.enabler.types.request.AddStoredUseRequest
import com.ixmeto.rtd.enabler.types.request.DeductStoredUseRequest
import com.ixmeto.rtd.enabler.types.request.ModifyRequest
import com.ixmeto.rtd.enabler.types.request.RequestMessage
import com.facebook.react.ReactInstanceManager
import java.net.HttpURLConnection
import java.net.URL
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import smartcard.ItsoCard
import smartcard.RtdServer
import testsupport.CardField
import testsupport.ReactHost
import testsupport.ShadowCardIsoDep

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowCardIsoDep::class])
class SmartCardModuleTest {
    private val isrn = "633597010123456789"
    private val server = RtdServer.start(0)

    @After
    fun stopServer() = server.stop()

    /**
     * The enabler gets the server URL before the host starts; detection begins only with the
     * startDetectingSmartCard call.
     */
    private fun startDetecting(): ReactInstanceManager {
        CardField.startEnabler(mapOf("RTD_SERVER_URL" to server.url()))
        val rn = ReactHost.start()
        rn.invoke("SmartCardModule", "startDetectingSmartCard")
        return rn
    }

    /**
     * The sync finishes on another thread, so this polls the events every 20 ms for up to 20
     * seconds and parses the event's data string as JSON; on timeout it lists the events seen, to
     * show how far the sync got.
     */
    private fun completedSync(rn: ReactInstanceManager): JsonObject {
        val deadline = System.currentTimeMillis() + 20_000
        while (System.currentTimeMillis() < deadline) {
            rn.events.firstOrNull { it.name == "cardSyncCompleted" }?.let { return JsonParser.parseString(it.data as String).asJsonObject }
            Thread.sleep(20)
        }
        throw AssertionError("no cardSyncCompleted; events: ${rn.events}")
    }

    /** The card's sync once the server holds these requests for it. */
    private fun sync(card: ItsoCard, vararg pending: ModifyRequest): JsonObject {
        // Each request gets its own ID (R0, R1 and so on) and is posted as an XML request message;
        // the server must answer PENDING, which means it holds the request for the card's next
        // sync.
        for ((index, request) in pending.withIndex()) {
            request.setRequestId("R$index")
            val connection = URL(server.url()).openConnection() as HttpURLConnection
            connection.doOutput = true
            connection.outputStream.use { it.write(RequestMessage.generateXML(1, "test", request).toByteArray()) }
            assertTrue(connection.inputStream.reader().readText().contains("<Outcome>PENDING</Outcome>"))
        }
        val rn = startDetecting()
        CardField.present(card)
        return completedSync(rn)
    }

    /**
     * Reads the remaining rides of the first Type 23 product in a sync.
     */
    private fun type23Rides(sync: JsonObject) =
        sync["smartCardDetails"].asJsonObject["type23Products"].asJsonArray[0].asJsonObject["numberOfRemainingPasses"].asInt

    @Test
    fun presentedCardIsSyncedToJavaScriptUntilDetectionStops() {
        val rn = startDetecting()
        CardField.present(ItsoCard(isrn, false))

        val sync = completedSync(rn)
        // One tap is expected to produce exactly two events, started and then completed.
        assertEquals(listOf("cardSyncStarted", "cardSyncCompleted"), rn.events.map { it.name })
        assertEquals("SUCCESS", sync["status"].asString)
        val details = sync["smartCardDetails"].asJsonObject
        // The 18-digit ISRN is grouped 6, 4, 7 and 1 for display.
        assertEquals("633597 0101 2345678 9", details["cardInformation"].asJsonObject["formattedISRN"].asString)
        val pass = details["type22Products"].asJsonArray.single().asJsonObject
        assertEquals(3200, pass["amount"].asInt)
        assertEquals(4, pass["numberOfRemainingPasses"].asInt)
        assertEquals("1072", pass["validAtOrFromNlc"].asString)
        assertEquals("1A2B3C4D", pass["isamID"].asString)
        assertEquals("101", pass["isamSeqNum"].asString)
        assertEquals(2024, pass["issueDate"].asJsonObject["year"].asInt)
        val ticket = details["type23Products"].asJsonArray.single().asJsonObject
        assertTrue(ticket["isFlexiProduct"].asBoolean)
        assertEquals(ItsoCard.TYPE23_RIDES, ticket["numberOfRemainingPasses"].asInt)
        assertEquals("1127", ticket["origin"].asString)

        // Once detection has stopped, a second tap must add no events, so the count stays at 2.
        rn.invoke("SmartCardModule", "stopDetectingSmartCard")
        CardField.present(ItsoCard(isrn, false))
        assertEquals(2, rn.events.size)
    }

    @Test
    fun pendingRequestIsWrittenToTheCardAndTheSyncShowsIt() {
        // Adding 5 uses to the Type 23 product raises its remaining rides by exactly 5 over the
        // card's starting count.
        val sync = sync(ItsoCard(isrn, false), AddStoredUseRequest(isrn, ItsoCard.ISAM_ID, "${ItsoCard.TYPE23_ISAM_SEQ}", 5))
        assertEquals("SUCCESS", sync["status"].asString)
        assertEquals(ItsoCard.TYPE23_RIDES + 5, type23Rides(sync))
    }

    @Test
    fun blockedCardIsReportedAsBlocked() {
        val information = sync(ItsoCard(isrn, true))["smartCardDetails"].asJsonObject["cardInformation"].asJsonObject
        assertTrue(information["isBlocked"].asBoolean)
    }

    @Test
    fun cardRemovedDuringSyncKeepsTheFirstReadWithItsStatus() {
        val card = ItsoCard(isrn, false)
        // The card leaves the field on its first write, so the top-up fails with
        // ERROR_CM_NOT_PRESENT, and the sync keeps the ride count from the first read.
        card.removeOnWrite()
        val sync = sync(card, AddStoredUseRequest(isrn, ItsoCard.ISAM_ID, "${ItsoCard.TYPE23_ISAM_SEQ}", 5))
        assertEquals("ERROR_CM_NOT_PRESENT", sync["status"].asString)
        assertEquals(ItsoCard.TYPE23_RIDES, type23Rides(sync))
    }

    @Test
    fun successfulSyncIsSentWhenTheCardHasLeftBeforeItIsReadAgain() {
        val rn = startDetecting()
        val firstRead = SmartCardSyncResponse(SmartCardDetails(), "GENERIC_ERROR")
        // This drives the callback directly with no card presented, so no second read happens; the
        // SUCCESS outcome must still go out as SUCCESS in place of the first read's GENERIC_ERROR
        // status.
        TransactionControllerCallback(firstRead, EventEmitter(rn.currentReactContext!!)).onComplete(Outcome(null, Outcome.Code.SUCCESS))
        assertEquals("SUCCESS", completedSync(rn)["status"].asString)
    }

    @Test
    fun serverFailureOutcomeIsSentAsServerError() {
        // The server fails the deduction of 50 uses, so the status is ERROR_SERVER and the ride
        // count stays as first read.
        val sync = sync(ItsoCard(isrn, false), DeductStoredUseRequest(isrn, ItsoCard.ISAM_ID, "${ItsoCard.TYPE23_ISAM_SEQ}", 50))
        assertEquals("ERROR_SERVER", sync["status"].asString)
        assertEquals(ItsoCard.TYPE23_RIDES, type23Rides(sync))
    }
}
