/*
 * Detects a card presented to the enabler framework, turns it and its products into XML, and
 * checks that the text and the saved file agree.
 */
package com.ixmeto.rtd.enabler.xml

import android.app.Activity
import com.ixmeto.rtd.enabler.ITSOFramework
import java.nio.file.Files
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import smartcard.ItsoCard
import testsupport.CardField
import testsupport.ShadowCardIsoDep

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowCardIsoDep::class])
class XmlConverterTest {
    @Test
    fun readCardIsDumpedAsXmlToTextAndFile() {
        // The steps run in this order: the enabler is started with an empty settings map, an
        // activity is set up, and then the card is presented for detectCard to read.
        CardField.startEnabler(emptyMap())
        Robolectric.buildActivity(Activity::class.java).setup()
        CardField.present(ItsoCard("633597010123456789", false))
        val framework = ITSOFramework.getInstance()
        val card = framework.detectCard(true)
        // The converter gets the card plus the products for every IPE header on it, spread into
        // the vararg.
        val converter = XmlConverter(card, framework.getProducts(*card.ipeHeaderList.toTypedArray()))

        val xml = converter.generateCardXml()
        assertTrue(xml, xml.startsWith("<card cardType=\"ITSO\">"))
        // Only fragments are checked, so attribute order inside each fragment matters but the
        // order of elements does not.
        for (part in listOf("<field value=\"633597010123456789\" name=\"ISRN\"/>", "type=\"Type22\"", "type=\"Type23\"",
                "type=\"Type29\"", "type=\"UnsupportedIPE\"", "<field value=\"1127\" name=\"NLC\"/>", "<composite name=\"ValueRecords [1]\">")) {
            assertTrue(part, xml.contains(part))
        }
        // The file written into a fresh temporary directory must hold exactly the generated
        // string.
        val file = converter.saveXmlToFile(Files.createTempDirectory("card").toFile(), "card.xml")
        assertEquals(xml, file.readText())
    }
}
