/*
 * Exposes DateTimePickerView to React Native as a view manager. Each created root view carries its
 * DateTimePickerView in its tag, and every prop setter gets the picker back from there. Date props
 * arrive as strings in DATE_TIME_FORMAT, are parsed into Calendars and passed on, while parse
 * errors and rejected bounds are only logged. Setting getSelectedDate to true sends the current
 * selection to JS as a topChange event.
 */
package com.sybevik.datetime

import android.app.Activity
import android.util.Log
import android.view.View
import com.facebook.react.bridge.Arguments
import com.facebook.react.uimanager.SimpleViewManager
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.annotations.ReactProp
import com.facebook.react.uimanager.events.RCTEventEmitter
import java.lang.ref.WeakReference
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class DateTimePickerViewManager : SimpleViewManager<View>() {
  /**
   * Pattern gives values like "Mon Jan 05 2024 14:30"; the US locale keeps day and month names in
   * English, so the JS side must send and expect that exact form.
   */
  private val simpleDateFormat: SimpleDateFormat = SimpleDateFormat(DATE_TIME_FORMAT, Locale.US)
  /**
   * Saved on each createViewInstance; sendSelectedDate uses it to reach the JS event emitter.
   */
  private var mReactContext: ThemedReactContext? = null

  override fun createViewInstance(reactContext: ThemedReactContext): View {
    mReactContext = reactContext
    mActivity = WeakReference(reactContext.currentActivity)
    // The picker is built with the activity current at creation; React mounts its root view, and
    // the tag links that view to the picker.
    return DateTimePickerView(mActivity!!.get()).also {
      it.getRootView().tag = it
    }.getRootView()
  }

  override fun getName(): String {
    return TAG
  }

  @ReactProp(name = "getSelectedDate")
  fun sendSelectedDate(view: View, getSelectedDate: Boolean?) {
    if (getSelectedDate == true) {
      val data = Arguments.createMap()
      // The selection is formatted with the same pattern the date props use, so JS can parse it
      // back.
      data.putString("selectedDate", simpleDateFormat.format((view.tag as DateTimePickerView).getSelectedCalendar()!!.time))
      mReactContext!!.getJSModule(RCTEventEmitter::class.java).receiveEvent(view.id, "topChange", data)
    }
  }

  @ReactProp(name = "mode")
  fun setDateTimePickerMode(view: View, mode: String) {
    Log.d(TAG, "mode - $mode")

    try {
      (view.tag as DateTimePickerView).setMode(mode)
    } catch (e: Exception) {
      Log.d(TAG, e.message.toString())
    }
  }

  @ReactProp(name = "maximumDate")
  fun setMaximumDate(view: View, maximumDate: String) {
    Log.d(TAG, "maximumDate - $maximumDate")

    val maximumCalendar = Calendar.getInstance()

    try {
      maximumCalendar.time = simpleDateFormat.parse(maximumDate)
      (view.tag as DateTimePickerView).setMaximumDate(maximumCalendar)
    } catch (e: ParseException) {
      Log.d(TAG, e.message.toString())
    } catch (e: IllegalArgumentException) {
      Log.d(TAG, e.message.toString())
    }
  }

  @ReactProp(name = "minimumDate")
  fun setMinimumDate(view: View, minimumDate: String) {
    Log.d(TAG, "minimumDate - $minimumDate")

    val minimumCalendar = Calendar.getInstance()

    try {
      minimumCalendar.time = simpleDateFormat.parse(minimumDate)
      (view.tag as DateTimePickerView).setMinimumDate(minimumCalendar)
    } catch (e: ParseException) {
      Log.d(TAG, e.message.toString())
    } catch (e: IllegalArgumentException) {
      Log.d(TAG, e.message.toString())
    }
  }

  @ReactProp(name = "selectedDate")
  fun setSelectedDate(view: View, selectedDate: String) {
    Log.d(TAG, "selectedDate - $selectedDate")

    try {
      val selectedCalendar = (view.tag as DateTimePickerView).getSelectedCalendar()

      // The parsed time is written into the existing selection Calendar, then setMode(null)
      // redraws the wheels without hiding any; the day wheel pulls the day inside a bound only
      // when the selection lies in that bound's month.
      selectedCalendar?.time = simpleDateFormat.parse(selectedDate)
      (view.tag as DateTimePickerView).setMode(null)
    } catch (e: ParseException) {
      Log.d(TAG, e.message.toString())
    }
  }

  companion object {
    private const val TAG = "BNDateTimePicker"
    private const val DATE_TIME_FORMAT = "EEE MMM dd yyyy HH:mm"
    /**
     * Held in the companion, so all manager instances share it and each view creation replaces it.
     */
    private var mActivity: WeakReference<Activity>? = null
  }
}
