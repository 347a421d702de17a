package testsupport

import android.content.pm.PackageManager
import android.nfc.NfcAdapter
import android.nfc.Tag
import android.nfc.tech.IsoDep
import android.nfc.tech.TagTechnology
import android.os.Bundle
import com.ixmeto.rtd.enabler.AndroidConfigManager
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowIsoDep
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter
import smartcard.ItsoCard

/** The IsoDep of the card in the field: its APDUs go to the card stand-in (use with @Config(shadows)). */
@Implements(IsoDep::class)
class ShadowCardIsoDep : ShadowIsoDep() {
    @Implementation
    override fun transceive(data: ByteArray): ByteArray = CardField.card!!.transceive(data)

    @Implementation
    override fun isConnected(): Boolean = CardField.card!!.isPresent && super.isConnected()
}

/** The device's NFC field: starts the enabler with NFC on, and presents cards to the reader. */
object CardField {
    @Volatile
    var card: ItsoCard? = null

    /** NFC on, and the enabler initialised with these settings, before any activity resumes. */
    fun startEnabler(settings: Map<String, String>) {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_NFC, true)
        AndroidConfigManager.initialise(app, mapOf("PRODUCT_KEY_GROUP_NUMBER" to "1", "PASS_PHRASE" to "test", "RTD_TIMEOUT" to "5") + settings, true)
    }

    /** Puts the card on the reader that the resumed activity has in reader mode. */
    fun present(card: ItsoCard) {
        this.card = card
        val tag = ReflectionHelpers.callStaticMethod<Tag>(Tag::class.java, "createMockTag",
            ClassParameter.from(ByteArray::class.java, byteArrayOf(4, 1, 2, 3)),
            ClassParameter.from(IntArray::class.java, intArrayOf(TagTechnology.NFC_A, TagTechnology.ISO_DEP)),
            ClassParameter.from(Array<Bundle>::class.java, arrayOf(Bundle(), Bundle())),
            ClassParameter.from(Long::class.javaPrimitiveType, 0L))
        shadowOf(NfcAdapter.getDefaultAdapter(RuntimeEnvironment.getApplication())).dispatchTagDiscovered(tag)
    }
}
