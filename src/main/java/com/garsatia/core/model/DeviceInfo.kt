/*
 * Holds nullable device and subscriber identifiers as one value.
 */
package com.garsatia.core.model

data class DeviceInfo(
    val bluetoothMAC: String?,
    val wifiMAC: String?,
    val imei: String?,
    val imsi: String?,
    val androidId: String?
)
