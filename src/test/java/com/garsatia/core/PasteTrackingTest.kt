/*
 * Tests paste detection. A PasteListener on an EditText treats a large insert as a paste: it calls
 * OnPaste and sends a PASTE click event whose card number is masked and flagged panCleaned.
 * Removing two characters does not count as a paste. trackPaste refuses with a distinct error
 * string when the clipboard has no clip, holds no text, or holds different text, and in each case
 * nothing is sent.
 */
package com.garsatia.core

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.net.Uri
import android.widget.EditText
import com.garsatia.core.GarsatiaTestEnv.KEY
import com.garsatia.core.GarsatiaTestEnv.api
import com.garsatia.core.GarsatiaTestEnv.app
import com.garsatia.core.GarsatiaTestEnv.clickEvents
import com.garsatia.core.GarsatiaTestEnv.runQueuedWork
import com.garsatia.core.callback.GarsatiaRequestCallback
import com.garsatia.core.callback.PasteListener
import com.garsatia.core.model.GarsatiaError
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PasteTrackingTest {
    private val clipboard get() = app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager

    @Before
    fun setUp() = GarsatiaTestEnv.setUp()

    @Test
    fun aPasteIntoAFieldIsSentMasked() {
        // The SDK is created before the paste so there is an instance to send the event, and the
        // clipboard is then set to exactly the text about to be appended.
        GarsatiaSDK.createInstance(app, KEY)
        clipboard.setPrimaryClip(ClipData.newPlainText("card", "4111 1111 1111 1111"))
        val field = EditText(app).apply { setText("Card: ") }
        var pastes = 0
        field.addTextChangedListener(PasteListener("payment", object : PasteListener.OnPaste {
            override fun pasted() { pastes++ }
        }))

        // Appending all 19 characters in one change, after the existing text, is the edit the
        // listener is expected to count as one paste.
        field.text.append("4111 1111 1111 1111")

        assertEquals(1, pastes)
        val event = clickEvents(1).single()
        assertEquals("paste", event["eventType"].asString)
        assertEquals("PASTE", event.getAsJsonObject("eventData")["eventName"].asString)
        val properties = event.getAsJsonObject("eventData").getAsJsonObject("properties")
        // The digits come back as zeros while the spaces stay, so 4111 1111 1111 1111 is sent as
        // 0000 0000 0000 0000.
        assertEquals("0000 0000 0000 0000", properties["pastedValue"].asString)
        assertTrue(properties["panCleaned"].asBoolean)
        assertEquals("payment", event.getAsJsonObject("eventMeta")["screen"].asString)
    }

    @Test
    fun deletingTwoCharsFromTheMiddleIsNoPaste() {
        val field = EditText(app).apply { setText("abxyc") }
        var pastes = 0
        field.addTextChangedListener(PasteListener("payment", object : PasteListener.OnPaste {
            override fun pasted() { pastes++ }
        }))

        // delete(2, 4) removes xy and leaves abc; a removal is expected not to count as a paste.
        field.text.delete(2, 4)

        assertEquals(0, pastes)
    }

    @Test
    fun aPasteIsRefusedUnlessTheClipboardHoldsThatText() {
        val sdk = GarsatiaSDK.createInstance(app, KEY)!!
        val errors = mutableListOf<String?>()
        val callback = object : GarsatiaRequestCallback() {
            override fun success() { errors += "success" }
            override fun failure(error: GarsatiaError) { errors += error.message }
        }

        // The first call runs before any clip is set, so the clipboard has no clip data.
        sdk.trackPaste("payment", "1234", callback)
        // A URI clip has no text, which gives the pasted-text-null error.
        clipboard.setPrimaryClip(ClipData.newRawUri("link", Uri.parse("content://tickets/1")))
        sdk.trackPaste("payment", "1234", callback)
        clipboard.setPrimaryClip(ClipData.newPlainText("copied", "copied text"))
        // The clipboard text differs from the reported text, so the paste is refused.
        sdk.trackPaste("payment", "typed text", callback)

        // The errors are compared as resolved resource strings, in call order, and no success
        // entry is expected among them.
        val expected = listOf(R.string.track_paste_clip_data_null, R.string.track_paste_pasted_text_null, R.string.track_paste_negative)
        assertEquals(expected.map { app.getString(it) }, errors)
        runQueuedWork()
        assertTrue(api.received("click").isEmpty())
    }
}
