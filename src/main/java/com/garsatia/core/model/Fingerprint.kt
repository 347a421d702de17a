package com.garsatia.core.model

import android.app.Application
import android.content.Context
import android.os.Build
import android.telephony.TelephonyManager
import com.garsatia.core.repository.EventTracker
import com.garsatia.core.util.GarsatiaUtils
import com.garsatia.core.util.LogUtils
import com.garsatia.core.util.StringUtils
import com.garsatia.core.util.toBcp47Language
import java.util.Locale

/**
 * What this device is: its identifiers, its carrier, whether it looks like an emulator or rooted,
 * and its language. The constructor's parameters are not kept, so only the four values are sent.
 */
class Fingerprint internal constructor(application: Application, eventTracker: EventTracker) {

    val deviceInfo: DeviceInfo = DeviceId.getSharedInstance(application).run {
        DeviceInfo(bluetoothMAC, wiFiMAC, imei, imsi, androidId)
    }

    // A carrier that cannot be read is reported and sent empty.
    val carrierInfo: CarrierInfo = try {
        val telephony = application.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        CarrierInfo(
            telephony.networkOperatorName,
            if (Build.VERSION.SDK_INT >= 28) telephony.simCarrierId.toString() else null,
            telephony.simCountryIso,
            telephony.simOperator,
            telephony.isWorldPhone
        )
    } catch (e: Exception) {
        eventTracker.sendMobileReport(
            MobileError(System.currentTimeMillis(), "", StringUtils.MOBILE_REPORT_SOURCE_FINGERPRINT, LogUtils.log(e))
        )
        CarrierInfo(null, null, null, null, null)
    }

    val deviceProperties: DeviceProperties =
        DeviceProperties(GarsatiaUtils.isProbablyEmulator(), GarsatiaUtils.isProbablyRooted(application))

    val language: String = Locale.getDefault().toBcp47Language()
}
