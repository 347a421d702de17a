/*
 * Keeps a device identity in a one-table SQLite database and serves it through the deviceId
 * property. A read takes the newest row and returns it when its device id column is non-empty.
 * Otherwise it computes a new DeviceId, appends it and returns it. setDeviceId also appends, so
 * the latest insert is what later reads see.
 */
package com.garsatia.core.repository

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import androidx.annotation.Keep
import com.garsatia.core.model.DeviceId

class DatabaseService(private val context: Context) : SQLiteOpenHelper(context, DATABASE_NAME, null, DATABASE_VERSION) {

    /**
     * insertOrThrow raises an SQLException instead of returning -1, so an id whose insert failed
     * is not returned from here.
     */
    private fun calculateDeviceIdAndStore(database: SQLiteDatabase): DeviceId {
        val deviceId = DeviceId.calculateDeviceId(null, context)
        database.insertOrThrow(deviceTableName, null, getDeviceIdContentValues(deviceId))
        return deviceId
    }

    /**
     * The autoincrement id column is left out so SQLite assigns it on insert.
     */
    private fun getDeviceIdContentValues(deviceId: DeviceId) = ContentValues().apply {
        put(deviceIdColumn, deviceId.id)
        put(imeiColumn, deviceId.imei)
        put(imsiColumn, deviceId.imsi)
        put(bluetoothMacColumn, deviceId.bluetoothMAC)
        put(wifiMacColumn, deviceId.wiFiMAC)
        put(androidIdColumn, deviceId.androidId)
    }

    private fun queryDeviceId(database: SQLiteDatabase): DeviceId {
        // Ordering by the autoincrement id descending with LIMIT 1 picks the newest row; rows 1, 2
        // and 3 yield row 3.
        val cursor = database.rawQuery("SELECT * FROM $deviceTableName ORDER BY id DESC LIMIT 1", null)
        if (cursor == null) {
            calculateDeviceIdAndStore(database)
        }
        cursor.apply {
            // Reuses the stored row only when its device id column is non-empty; otherwise a fresh
            // id is computed and appended as a new row.
            if (this.moveToFirst() && this.getString(getColumnIndexOrThrow(deviceIdColumn)).isNullOrEmpty().not()) {
                val storedDeviceId = DeviceId(this)
                close()
                return storedDeviceId
            }
        }
        val deviceId: DeviceId = calculateDeviceIdAndStore(database)
        cursor.close()
        return deviceId
    }

    internal val deviceId: DeviceId
        get() {
            // Opening writableDatabase runs onCreate on first use, so the table exists before the
            // query runs; the same handle serves any insert.
            val database = writableDatabase
            val deviceId = queryDeviceId(database)
            database.close()
            return deviceId
        }

    override fun onCreate(database: SQLiteDatabase) {
        // The integer id column records insertion order, which the read query relies on to find
        // the latest row.
        database.execSQL("CREATE TABLE IF NOT EXISTS $deviceTableName (id INTEGER PRIMARY KEY AUTOINCREMENT, $deviceIdColumn TEXT, $imeiColumn TEXT, $imsiColumn TEXT, $bluetoothMacColumn TEXT, $wifiMacColumn TEXT, $androidIdColumn TEXT);")
    }

    override fun onUpgrade(database: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}

    internal fun setDeviceId(deviceId: DeviceId) {
        val database = writableDatabase
        database.insertOrThrow(deviceTableName, null, getDeviceIdContentValues(deviceId))
        database.close()
    }

    @Keep
    companion object {

        private const val DATABASE_NAME = "com.garsatia.sdk.device"
        private const val DATABASE_VERSION = 1

        private const val deviceTableName = "device"

        private const val deviceIdColumn = "one"
        private const val imeiColumn = "two"
        private const val imsiColumn = "three"
        private const val bluetoothMacColumn = "four"
        private const val wifiMacColumn = "five"
        private const val androidIdColumn = "six"
    }
}
