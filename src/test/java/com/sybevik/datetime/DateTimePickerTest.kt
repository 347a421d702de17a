/*
 * Sets props on BNDateTimePicker views created on the React host and reads back the date each view
 * reports. Setting getSelectedDate to true asks a view to emit a topChange event carrying
 * selectedDate. The helper reads the newest event and checks that it came from the view asked, so
 * two pickers can be told apart.
 */
package com.sybevik.datetime

import android.view.View
import android.widget.NumberPicker
import com.facebook.react.ReactInstanceManager
import com.facebook.react.bridge.ReadableMap
import com.westmidlandsrailway.app.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testsupport.ReactHost

@RunWith(RobolectricTestRunner::class)
class DateTimePickerTest {
    private val host: ReactInstanceManager = ReactHost.start()

    private fun selectedDate(view: View): String? {
        host.setProps(PICKER, view, mapOf("getSelectedDate" to true))
        // last() is correct only because each request is read right after it is sent; an event
        // from another view would fail the tag check.
        val event = host.events.last()
        assertEquals(view.id to "topChange", event.viewTag to event.name)
        return (event.data as ReadableMap).getString("selectedDate")
    }

    @Test
    fun eachPickerShowsAndReportsItsOwnSelectedDate() {
        val picker = host.createView(PICKER, 11)
        val other = host.createView(PICKER, 12)
        host.setProps(PICKER, picker, mapOf(
            "mode" to "date",
            "minimumDate" to "Mon Sep 02 2024 00:00",
            "maximumDate" to "Mon Sep 30 2024 00:00",
            "selectedDate" to "Thu Sep 05 2024 14:30"))
        // The second picker gets different props, and the asserts below show that one picker's
        // date does not leak into the other.
        host.setProps(PICKER, other, mapOf("selectedDate" to "Fri Dec 20 2024 09:15"))

        assertEquals("Thu Sep 05 2024 14:30", selectedDate(picker))
        val day = picker.findViewById<NumberPicker>(R.id.day)
        // The day wheel shows the weekday and the day, so 5 Sep 2024 appears as "Thu, 5"; in date
        // mode the hour wheel is hidden.
        assertEquals("Thu, 5", day.displayedValues[day.value])
        assertEquals(View.GONE, picker.findViewById<View>(R.id.hour).visibility)
        assertEquals("Fri Dec 20 2024 09:15", selectedDate(other))
    }

    @Test
    fun aSelectedDateOutsideTheRangeIsHeldAtTheNearestLimit() {
        val picker = host.createView(PICKER, 13)
        host.setProps(PICKER, picker, mapOf(
            "minimumDate" to "Mon Jan 15 2024 00:00",
            "maximumDate" to "Sat Jan 20 2024 00:00",
            "selectedDate" to "Thu Jan 25 2024 10:00"))
        // Jan 25 lies after the Jan 20 maximum, so the date is held at Jan 20 while the time of
        // day, 10:00, is kept.
        assertEquals("Sat Jan 20 2024 10:00", selectedDate(picker))

        host.setProps(PICKER, picker, mapOf("selectedDate" to "Wed Jan 10 2024 10:00"))
        // Jan 10 lies before the Jan 15 minimum, so it is raised to Jan 15, again at 10:00.
        assertEquals("Mon Jan 15 2024 10:00", selectedDate(picker))
    }

    @Test
    fun aGetSelectedDatePropResetToNullSendsNoEvent() {
        val picker = host.createView(PICKER, 14)
        // A null value, as when JavaScript clears the prop, must not count as a request for the
        // date.
        host.setProps(PICKER, picker, mapOf("getSelectedDate" to null))
        assertEquals(0, host.events.count { it.viewTag == picker.id })
    }

    private companion object {
        const val PICKER = "BNDateTimePicker"
    }
}
