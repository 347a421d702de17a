/*
 * Holds a process-wide tracking client that stamps each event with device, customer, temporary
 * customer, order and session IDs and sends it through an EventTracker. A caller first runs
 * createInstance, which builds the single instance and points EndpointService at the URL for the
 * API key; getSharedInstance then returns it. Each track method turns its arguments into a map or
 * raw data, builds an Events batch through trackPayload, and hands it to the tracker, routing
 * exceptions to handleError, which reports them and forwards them to the callback. Fingerprint
 * work runs in a background coroutine scope, and the ID properties are shared mutable state read
 * at the moment each payload is built.
 */
package com.garsatia.core

import android.app.Application
import android.content.ClipboardManager
import android.content.Context
import androidx.annotation.Keep
import com.garsatia.core.callback.GarsatiaCallback
import com.garsatia.core.callback.GarsatiaFailureCallback
import com.garsatia.core.callback.GarsatiaRequestCallback
import com.garsatia.core.model.DeviceId
import com.garsatia.core.model.EventData
import com.garsatia.core.model.EventMeta
import com.garsatia.core.model.Events
import com.garsatia.core.model.Fingerprint
import com.garsatia.core.model.MobileError
import com.garsatia.core.model.Payload
import com.garsatia.core.model.GarsatiaError
import com.garsatia.core.repository.EndpointService
import com.garsatia.core.repository.EnvironmentManager
import com.garsatia.core.repository.EventTracker
import com.garsatia.core.repository.GarsatiaFingerprintRequest
import com.garsatia.core.util.ByteUtils
import com.garsatia.core.util.LogUtils
import com.garsatia.core.util.StringUtils
import com.garsatia.core.util.GarsatiaUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import java.util.Date

/**
 * Entry point of the SDK for sending tracking data.
 *
 * You must first createInstance() and then you can getSharedInstance() to retrieve that singleton.
 */
class GarsatiaSDK private constructor(
    internal val application: Application,
    internal val apiKey: String
) {
    /**
     * Null, blank or "0" are all stored as null, so payloads carry no customer ID in those cases;
     * for example, setting "0" reads back as null.
     */
    var customerId: String? = null
        set(value) {
            field = if (value.isNullOrBlank() || value == "0") null else value
        }

    /**
     * Uses the same normalization as customerId; trackPayload copies the value into each event
     * payload's orderId.
     */
    var orderId: String? = null
        set(value) {
            field = if (value.isNullOrBlank() || value == "0") null else value
        }

    // Scope for the background work of fingerprinting.
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    /**
     * The current temporary customer ID. This will be used if no customerId is found.
     */
    var tempCustomerId: String? =
        ByteUtils.bytesToHexString(ByteUtils.randomBytes(10))
        set(value) {
            // Unlike customerId, an empty value is replaced rather than stored: null, blank or "0"
            // yields a fresh hex string built from 10 random bytes, so a set never leaves the
            // property null. trackLogOut relies on this to rotate the ID by assigning null.
            field = if (value.isNullOrBlank() || value == "0") {
                ByteUtils.bytesToHexString(
                    ByteUtils.randomBytes(10)
                )
            } else value
        }

    /**
     * The current session ID. If it is not set by you, the SDK will provide one.
     */
    var sessionId: String? = GarsatiaUtils.randomSession()
        set(value) {
            // Null, blank or "0" draws a new value from GarsatiaUtils.randomSession, which is how
            // trackLogOut starts a new session.
            field = if (value.isNullOrBlank() || value == "0") {
                GarsatiaUtils.randomSession()
            } else value
        }

    /**
     * Obtained once at construction from DeviceId's shared instance; the deviceId property reads
     * its id on each access.
     */
    private val device: DeviceId = DeviceId.getSharedInstance(application)

    // Created on first use.
    private val eventTracker: EventTracker by lazy {
        // The tracker receives customerId as it stands when this property is first accessed,
        // whichever method triggers that access. Later changes to customerId reach events through
        // the payload that trackPayload builds, not through this constructor argument.
        EventTracker(
            apiKey,
            customerId,
            application.applicationContext
        )
    }

    /**
     * Returns the ID for this device.
     */
    val deviceId get() = device.id

    /**
     * Generate a [Fingerprint] object for this device.
     */
    fun generateFingerprint(
        callback: GarsatiaCallback<Fingerprint>? = null
    ) {
        // Runs on Dispatchers.Default under a SupervisorJob, so the callback is invoked on a
        // background thread and a failure in one launch does not cancel other work in the scope.
        // Any exception from building the Fingerprint is logged through LogUtils and delivered as
        // a failure.
        scope.launch {
            try {
                val result = Fingerprint(application = application, eventTracker = eventTracker)
                callback?.success(result)
            } catch (e: Exception) {
                callback?.failure(GarsatiaError(LogUtils.log(e)))
            }
        }
    }

    /**
     * Reports the error as a MobileError stamped with the current time in milliseconds and the
     * panics source, then passes the same error to the caller's callback. The report is sent even
     * when callback is null.
     */
    internal fun handleError(e: GarsatiaError, callback: GarsatiaRequestCallback? = null) {
        val report = MobileError(System.currentTimeMillis(), "", StringUtils.MOBILE_REPORT_SOURCE_PANICS, e.message)
        eventTracker.sendMobileReport(report)
        callback?.failure(e)
    }

    private fun trackGeneric(
        eventType: String,
        eventName: String,
        data: Any?,
        screen: String? = null,
        callback: GarsatiaRequestCallback? = null
    ) {
        // Covers both payload building and the send call: an exception from either becomes a
        // GarsatiaError carrying its message and goes through handleError instead of propagating
        // to the caller.
        try {
            eventTracker.sendToGarsatia(
                trackPayload(eventType, eventName, data, screen),
                callback
            )
        } catch (e: Exception) {
            handleError(GarsatiaError(e.message), callback)
        }
    }

    // Builds the payload for a tracked event
    private fun trackPayload(eventType: String, eventName: String, data: Any?, screen: String? = null): Events {
        // Captured once, so the EventMeta timestamp is the payload build time in milliseconds
        // since the epoch.
        val timeStamp = Date()

        // A new payload is created on every call from the current ID properties, so an event
        // reflects the IDs at the moment it is tracked.
        val payload = GarsatiaUtils.createPayload(
            sdkVersion = StringUtils.garsatiaVersion,
            deviceId = deviceId,
            customerId = customerId,
            tempCustomerId = tempCustomerId
        )

        // The qualified this@GarsatiaSDK references are needed because inside run, a name such as
        // orderId would otherwise resolve to the payload's own property.
        payload.run {
            this.eventType = eventType
            this.eventData = EventData(eventName, data)
            this.orderId = this@GarsatiaSDK.orderId
            this.eventMeta = EventMeta(StringUtils.source, this@GarsatiaSDK.deviceId, this@GarsatiaSDK.sessionId, screen, timeStamp.time)
        }

        // Wraps the single payload in a one-element array, so each track call sends a batch of
        // exactly one event.
        return Events(arrayOf(payload))
    }

    @JvmOverloads
    fun trackAddToCart(screen: String, itemName: String? = null, quantity: Int? = 0, callback: GarsatiaRequestCallback? = null) {
        // quantity defaults to 0, so a call giving only screen sends itemName=null and quantity=0;
        // null values stay in the map as entries.
        val data = mapOf("itemName" to itemName, "quantity" to quantity)
        trackGeneric("track", "ADD_TO_CART", data, screen, callback)
    }

    @JvmOverloads
    fun trackAddToWishlist(screen: String, itemName: String? = null, callback: GarsatiaRequestCallback? = null) {
        val data = mapOf("itemName" to itemName)
        trackGeneric("track", "ADD_TO_WISHLIST", data, screen, callback)
    }

    @JvmOverloads
    fun trackEvent(eventName: String, screen: String? = null, data: Any? = null, callback: GarsatiaRequestCallback? = null) {
        trackGeneric("track", eventName, data, screen, callback)
    }

    /**
     * Generates [Fingerprint] automatically and sends it as a "fingerprint" request
     */
    @JvmOverloads
    fun trackFingerprint(
        callback: GarsatiaRequestCallback? = null
    ) {
        // The outer coroutine builds the base payload, then generateFingerprint launches a second
        // coroutine. Only when that succeeds does the payload receive the fingerprint and get sent
        // as a "fingerprint" request; if fingerprint generation fails, the error goes to
        // handleError and nothing is enqueued.
        scope.launch {
            try {
                val payload =
                    GarsatiaUtils.createPayload(
                        sdkVersion = StringUtils.garsatiaVersion,
                        deviceId = deviceId,
                        customerId = customerId,
                        tempCustomerId = tempCustomerId,
                        callback = object : GarsatiaFailureCallback<Payload>() {
                            // Failures that createPayload reports through this callback are routed
                            // through handleError to the caller's callback.
                            override fun failure(error: GarsatiaError) {
                                handleError(error, callback)
                            }
                        }
                    )
                generateFingerprint(object : GarsatiaFailureCallback<Fingerprint>() {
                    override fun success(result: Fingerprint?) {
                        payload.android = result
                        // customerId is read here, after fingerprinting finishes, so it reflects
                        // any change made while the background work ran.
                        GarsatiaFingerprintRequest(
                            application.applicationContext,
                            apiKey,
                            payload,
                            customerId,
                            "fingerprint"
                        ).enqueue(callback)
                    }

                    override fun failure(error: GarsatiaError) {
                        handleError(error, callback)
                    }
                })
            } catch (e: Exception) {
                handleError(GarsatiaError(e.message), callback)
            }
        }
    }

    @JvmOverloads
    fun trackLogIn(customerId: String, screen: String? = null, data: Any? = null, callback: GarsatiaRequestCallback? = null) {
        // Set before tracking so the LOGIN payload already carries the new ID; through the setter,
        // a blank or "0" value becomes null.
        this.customerId = customerId
        trackGeneric("track", "LOGIN", data, screen, callback)
    }

    /**
     * Will log a "LOGOUT" event, and then clear the order and customer IDs, and set a new randomly
     * generated temporary customer ID and session ID.
     */
    @JvmOverloads
    fun trackLogOut(screen: String? = null, data: Any? = null, callback: GarsatiaRequestCallback? = null) {
        // Runs first because trackGeneric builds the payload synchronously, so the LOGOUT event
        // still carries the old IDs before they are cleared. Assigning null to tempCustomerId and
        // sessionId makes their setters generate fresh random values, while orderId and customerId
        // stay null.
        trackGeneric("track", "LOGOUT", data, screen, callback)
        this.orderId = null
        this.tempCustomerId = null
        this.customerId = null
        this.sessionId = null
    }

    @JvmOverloads
    fun trackPage(screen: String, data: Any? = null, callback: GarsatiaRequestCallback? = null) {
        trackGeneric("track", "PAGE_LOADED", data, screen, callback)
    }

    @JvmOverloads
    fun trackPaste(screen: String? = null, pastedText: String, callback: GarsatiaRequestCallback? = null) {
        val clipboardService =
            application.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // Only the first clipboard item is checked; each of the three missing-data cases returns
        // early with its own error string and sends nothing.
        val clipData = clipboardService.primaryClip
        if (clipData == null) {
            callback?.failure(
                GarsatiaError(application.getString(R.string.track_paste_clip_data_null))
            )
            return
        }
        val item = clipData.getItemAt(0)
        if (item == null) {
            callback?.failure(
                GarsatiaError(application.getString(R.string.track_paste_item_null))
            )
            return
        }
        val clipText = item.text
        if (clipText == null) {
            callback?.failure(
                GarsatiaError(application.getString(R.string.track_paste_pasted_text_null))
            )
            return
        }
        // The event is sent only when the text of the first clipboard item equals pastedText
        // exactly. The text passes through ByteUtils before it becomes event data, and it is
        // tracked with event type "paste" rather than "track".
        if (clipText.toString() == pastedText) {
            trackGeneric("paste", "PASTE", ByteUtils.obfuscateInput(pastedText), screen, callback)
        } else {
            // The pasted text is not the same as the most recent item in the clipboard
            callback?.failure(
                GarsatiaError(application.getString(R.string.track_paste_negative))
            )
        }
    }

    @JvmOverloads
    fun trackRemoveFromCart(screen: String, itemName: String? = null, quantity: Int? = 0, callback: GarsatiaRequestCallback? = null) {
        // Has the same data shape and defaults as trackAddToCart and differs only in the event
        // name.
        val data = mapOf("itemName" to itemName, "quantity" to quantity)
        trackGeneric("track", "REMOVE_FROM_CART", data, screen, callback)
    }

    @JvmOverloads
    fun trackRemoveFromWishlist(screen: String, itemName: String? = null, callback: GarsatiaRequestCallback? = null) {
        val data = mapOf("itemName" to itemName)
        trackGeneric("track", "REMOVE_FROM_WISHLIST", data, screen, callback)
    }

    @JvmOverloads
    fun trackSearch(screen: String, searchValue: String? = null, callback: GarsatiaRequestCallback? = null) {
        val data = mapOf("searchValue" to searchValue)
        trackGeneric("track", "SEARCH", data, screen, callback)
    }

    @JvmOverloads
    fun trackSelectOption(screen: String, option: String? = null, optionValue: String? = null, callback: GarsatiaRequestCallback? = null) {
        val data = mapOf("option" to option, "optionValue" to optionValue)
        trackGeneric("track", "SELECT_OPTION", data, screen, callback)
    }

    @JvmOverloads
    fun trackViewContent(screen: String, contentType: String? = null, callback: GarsatiaRequestCallback? = null) {
        val data = mapOf("contentType" to contentType)
        trackGeneric("track", "VIEW_CONTENT", data, screen, callback)
    }

    @Keep
    companion object {
        @Volatile
        internal var instance: GarsatiaSDK? = null

        @JvmOverloads
        fun createInstance(application: Application, apiKey: String, callback: GarsatiaCallback<GarsatiaSDK>? = null): GarsatiaSDK? {
            try {
                // Double-checked locking: the second null check inside synchronized stops two
                // racing callers from both constructing an instance. Once an instance exists,
                // later calls return it unchanged and ignore their application and apiKey, and
                // baseUrl is set only on that first creation.
                val sdk = instance ?: synchronized(this) {
                    instance ?: GarsatiaSDK(application, apiKey).also {
                        LogUtils.log("Created a nice $it")
                        instance = it
                        LogUtils.log("Instance is now a $instance")
                        EndpointService.baseUrl = EnvironmentManager.getApiUrl(apiKey)
                        LogUtils.log("GarsatiaSDK is pointing at ${EndpointService.baseUrl}")
                    }
                }
                callback?.success(sdk)
                return sdk
            } catch (e: Exception) {
                // Construction or URL lookup errors are logged and reported to the callback, and
                // the caller gets null instead of an exception.
                callback?.failure(GarsatiaError(LogUtils.log(e)))
                return null
            }
        }

        @JvmOverloads
        fun getSharedInstance(callback: GarsatiaCallback<GarsatiaSDK>? = null): GarsatiaSDK? {
            // Never creates an instance; before createInstance succeeds, it reports failure and
            // returns null.
            instance?.let {
                callback?.success(it)
                return it
            } ?: run {
                // The instance has not been created yet
                callback?.failure(GarsatiaError("Instance not first created using Application application"))
                return null
            }
        }
    }
}
