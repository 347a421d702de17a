package com.garsatia.core.model

import android.bluetooth.BluetoothManager
import android.content.Context
import android.database.Cursor
import android.net.wifi.WifiManager
import android.os.Build
import android.provider.Settings
import android.telephony.TelephonyManager
import com.garsatia.core.repository.DatabaseService
import com.garsatia.core.util.ByteUtils
import com.garsatia.core.util.GarsatiaUtils

/**
 * The device's identifiers and the ID derived from them. Each identifier may be null when the
 * device withholds it.
 */
class DeviceId private constructor(
    val id: String?,
    val imei: String?,
    val imsi: String?,
    val bluetoothMAC: String?,
    val wiFiMAC: String?,
    val androidId: String?
) {
    /**
     * Reads a row of the device table; the column names are those DatabaseService creates.
     */
    constructor(cursor: Cursor) : this(
        cursor.getString(cursor.getColumnIndexOrThrow("one")),
        cursor.getString(cursor.getColumnIndexOrThrow("two")),
        cursor.getString(cursor.getColumnIndexOrThrow("three")),
        cursor.getString(cursor.getColumnIndexOrThrow("four")),
        cursor.getString(cursor.getColumnIndexOrThrow("five")),
        cursor.getString(cursor.getColumnIndexOrThrow("six"))
    )

    companion object {
        // Android reports this placeholder instead of the real MAC address to apps.
        private const val HIDDEN_MAC = "02:00:00:00:00:00"

        @Volatile
        internal var instance: DeviceId? = null

        /**
         * The stored device ID, read from the database once per process.
         */
        fun getSharedInstance(context: Context): DeviceId =
            instance ?: synchronized(this) {
                instance ?: DatabaseService(context.applicationContext).deviceId.also { instance = it }
            }

        /**
         * Collects the identifiers and derives the ID from the first one present, or from random
         * bytes when there is none; the tag is random when not given.
         */
        fun calculateDeviceId(tag: String?, context: Context): DeviceId {
            val telephony = context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
            val imei = permitted { if (Build.VERSION.SDK_INT >= 26) telephony?.imei else telephony?.deviceId }
            val imsi = permitted { telephony?.subscriberId }
            val bluetoothMAC = permitted {
                (context.getSystemService(Context.BLUETOOTH_SERVICE) as? BluetoothManager)?.adapter?.address
            }?.takeUnless { it == HIDDEN_MAC }
            val wiFiMAC = permitted {
                (context.applicationContext.getSystemService(Context.WIFI_SERVICE) as? WifiManager)?.connectionInfo?.macAddress
            }?.takeUnless { it == HIDDEN_MAC }
            val androidId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
            val source = listOf(imei, imsi, bluetoothMAC, wiFiMAC, androidId).firstOrNull { it != null }
            val id = ByteUtils.deviceId(tag ?: GarsatiaUtils.randomSession(), source ?: GarsatiaUtils.randomSession())
            return DeviceId(id, imei, imsi, bluetoothMAC, wiFiMAC, androidId)
        }

        // Identifiers behind a permission the app does not hold read as null.
        private fun permitted(read: () -> String?): String? =
            try {
                read()
            } catch (e: SecurityException) {
                null
            }
    }
}
