/*
 * Holds two nullable Boolean flags, isEmulator and isRooted, together.
 */
package com.garsatia.core.model

data class DeviceProperties(
    val isEmulator: Boolean?,
    val isRooted: Boolean?
)
