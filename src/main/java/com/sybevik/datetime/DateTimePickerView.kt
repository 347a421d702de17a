/*
 * Builds a four-wheel month, day, hour and minute picker from an inflated layout and keeps the
 * chosen moment in one mutable Calendar. Every wheel reports to onValueChange, which writes the
 * new field into that Calendar. A month change also rebuilds the day wheel, since the day count
 * and bounds depend on the month. Optional minimum and maximum dates limit the month and day
 * wheels and pull the selection inside them, and each setter ends by rebuilding the wheels through
 * updatePickers. Wheel values are indexes into label arrays, so each handler turns an index back
 * into a calendar field.
 */
package com.sybevik.datetime

import android.app.Activity
import android.view.View
import android.widget.NumberPicker
import android.widget.TextView
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.westmidlandsrailway.app.R
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.GregorianCalendar
import java.util.Locale
import kotlin.math.ceil
import kotlin.math.floor

class DateTimePickerView(activity: Activity?) : NumberPicker.OnValueChangeListener {
  /**
   * Inflated with no parent; getRootView hands it out to be placed in the UI.
   */
  private val rootView: View = activity!!.layoutInflater.inflate(R.layout.date_time_picker, null)
  /**
   * All four wheels use this object as their value-change listener, set in configurePicker; the
   * wrap flag passed here is later replaced by fillPicker.
   */
  private val monthPicker = configurePicker(rootView.findViewById(R.id.month), true)
  private val dayPicker = configurePicker(rootView.findViewById(R.id.day), true)
  private val hourPicker = configurePicker(rootView.findViewById(R.id.hour), true)
  private val minutePicker = configurePicker(rootView.findViewById(R.id.minute), true)
  private val separatorView: TextView = rootView.findViewById(R.id.separator)
  /**
   * Stays null until the first updatePickers call, which fills it with the current time or the
   * minimum date.
   */
  private var selectedCalendar: Calendar? = null
  private var minimumDate: Calendar? = null
  private var maximumDate: Calendar? = null
  /**
   * Fixed at one, so the minute wheel lists every minute and roundedCalendar only clears seconds
   * and milliseconds.
   */
  private val minuteInterval = 1

  init {
    updatePickers()
    updateTimePickers()
  }

  private fun validateInterval(interval: Int) {
    if (interval <= 0) {
      FirebaseCrashlytics.getInstance().log("Minutes interval not higher than zero : interval - $interval")
      throw IllegalArgumentException("Minutes interval should be higher than zero")
    }
  }

  private fun hideTimeFields() {
    hourPicker.visibility = View.GONE
    minutePicker.visibility = View.GONE
    separatorView.visibility = View.GONE
  }

  /**
   * Seeds the selection when none exists, then rebuilds the month, day and time wheels in that
   * order; the day wheel reads the selection's year and month, so it must follow any change to
   * them.
   */
  private fun updatePickers() {
    if (selectedCalendar == null) {
      selectedCalendar = if (minimumDate == null) {
        roundedCalendar(GregorianCalendar(), minuteInterval, true)
      } else {
        roundedCalendar(minimumDate!!.clone() as Calendar, minuteInterval, true)
      }
    }

    updateMonthPicker()
    updateDayPicker()
    updateTimePickers()
  }

  private fun updateMonthPicker() {
    // Month indexes run 0 to 11; with no bounds the wheel covers the whole year, and the bounds'
    // years are not read here.
    var minValue = minimumDate?.get(Calendar.MONTH) ?: 0
    val maxValue = maximumDate?.get(Calendar.MONTH) ?: 11
    val formatter = SimpleDateFormat(
      monthPattern,
      locale
    )
    val currentValue = selectedCalendar!![Calendar.MONTH]
    var calendar: Calendar
    val values: Array<String>
    var index = 0
    var defaultIndex = 0
    // A minimum month after the maximum means the range crosses a year end, e.g. minimum 10
    // (November) and maximum 1 (February) gives 12 - 10 + 1 + 1 = 4 labels, Nov, Dec, Jan, Feb;
    // this loop fills up to December and the loop below continues from January.
    if (minValue > maxValue) {
      values = Array(12 - minValue + maxValue + 1) { "" }
      while (minValue < 12) {
        calendar = GregorianCalendar()
        calendar[Calendar.DAY_OF_MONTH] = 1
        calendar[Calendar.MONTH] = minValue
        if (currentValue == minValue) {
          defaultIndex = index
        }
        values[index] = formatter.format(calendar.time)
        index++
        minValue++
      }
      minValue = 0
    } else {
      values = Array(maxValue - minValue + 1) { "" }
    }
    while (minValue <= maxValue) {
      calendar = GregorianCalendar(locale)
      calendar[Calendar.DAY_OF_MONTH] = 1
      calendar[Calendar.MONTH] = minValue
      // Wheel position of the selected month; it stays 0 if the selected month is outside the
      // range.
      if (currentValue == minValue) {
        defaultIndex = index
      }
      values[index] = formatter.format(calendar.time)
      index++
      minValue++
    }
    fillPicker(values, monthPicker, false)
    monthPicker.value = defaultIndex
  }

  /**
   * The first day listed is the minimum's day only when the selection is in the minimum's month
   * and year, and the last is the maximum's day only in the maximum's month, e.g. a minimum of the
   * 15th in a 31-day month gives 17 labels with index 0 for the 15th.
   */
  private fun updateDayPicker() {
    val calendar = selectedCalendar!!
    var minValue = 1
    val maximumDayOfMonth = calendar.getActualMaximum(Calendar.DATE)
    if (minimumDate != null && calendar[Calendar.YEAR] == minimumDate!![Calendar.YEAR] && calendar[Calendar.MONTH] == minimumDate!![Calendar.MONTH]) {
      minValue = minimumDate!![Calendar.DATE]
    }
    var maxValue: Int = maximumDayOfMonth
    if (maximumDate != null && calendar[Calendar.YEAR] == maximumDate!![Calendar.YEAR] && calendar[Calendar.MONTH] == maximumDate!![Calendar.MONTH]) {
      maxValue = maximumDate!![Calendar.DATE]
    }
    // Pulls the selected day inside the range before its offset from minValue becomes the wheel
    // position.
    calendar[Calendar.DATE] = calendar[Calendar.DATE].coerceIn(minValue, maxValue)
    val currentValue = calendar[Calendar.DATE] - minValue
    val values = Array(maxValue - minValue + 1) { "" }
    val formatter = SimpleDateFormat(
      dayPattern,
      locale
    )
    // A copy walks through the days so the selection itself is not moved.
    val cal = calendar.clone() as Calendar
    val today = GregorianCalendar()
    val tomorrow = today.clone() as GregorianCalendar
    tomorrow.add(Calendar.DATE, 1)
    cal[Calendar.DATE] = minValue
    var index = 0
    while (minValue <= maxValue) {
      // A day matching today's year and day of year is labelled Today instead of the formatted
      // date.
      values[index++] =
        if (today[Calendar.YEAR] == cal[Calendar.YEAR] && today[Calendar.DAY_OF_YEAR] == cal[Calendar.DAY_OF_YEAR]) {
          "Today"
        } else {
          formatter.format(
            cal.time
          )
        }
      cal.add(Calendar.DATE, 1)
      minValue++
    }
    fillPicker(
      values,
      dayPicker,
      false
    )
    dayPicker.value = currentValue
  }

  private fun updateTimePickers() {
    updateMinutePicker()
    updateHourPicker()
  }

  private fun configurePicker(picker: NumberPicker, wrapSelectorWheel: Boolean): NumberPicker {
    picker.wrapSelectorWheel = wrapSelectorWheel
    picker.setOnValueChangedListener(this)
    return picker
  }

  private fun updateMinutePicker() {
    validateInterval(minuteInterval)
    // One label per interval step; with an interval of 1 that is 60 labels, 00 to 59, and the
    // wheel index is the minute divided by the interval.
    val values = Array(60 / minuteInterval) { "" }
    var minValue = 0
    var index = 0
    while (minValue < 60) {
      values[index++] = String.format(locale, minuteFormat, minValue)
      minValue += minuteInterval
    }
    fillPicker(values, minutePicker, true)
    minutePicker.value = selectedCalendar!![Calendar.MINUTE] / minuteInterval
  }

  private fun updateHourPicker() {
    val values = Array(24) { "" }
    for (i in values.indices) {
      values[i] = String.format(locale, hourFormat, i)
    }
    fillPicker(values, hourPicker, true)
    hourPicker.value = selectedCalendar!![Calendar.HOUR_OF_DAY]
  }

  /**
   * The index counts from the minimum month, or January, so index 2 with a minimum month of 10
   * gives newMonth 12, which becomes month 0 of the year after the minimum's year. The year comes
   * from the minimum date or the current year, not from the selection. The day is first cut to the
   * new month's length, measured on a copy set to day 1, so setting the month does not roll into
   * the following month.
   */
  private fun onMonthChanged(value: Int) {
    val calendar = selectedCalendar!!
    val month: Int = minimumDate?.get(Calendar.MONTH) ?: 0
    val year: Int = (minimumDate ?: GregorianCalendar())[Calendar.YEAR]
    val newMonth = month + value
    val tempCalendar = calendar.clone() as Calendar
    tempCalendar[Calendar.DATE] = 1
    tempCalendar[Calendar.MONTH] = newMonth
    val maximumDayOfMonth = tempCalendar.getActualMaximum(Calendar.DAY_OF_MONTH)
    if (calendar[Calendar.DATE] > maximumDayOfMonth) {
      calendar[Calendar.DATE] = maximumDayOfMonth
      calendar[Calendar.MONTH] = newMonth % 12
    } else {
      calendar[Calendar.MONTH] = newMonth % 12
    }
    if (newMonth > 11) {
      calendar[Calendar.YEAR] = year + 1
    } else {
      calendar[Calendar.YEAR] = year
    }
    updateDayPicker()
  }

  /**
   * Index 0 is the first day listed by updateDayPicker: in the minimum's month that is the minimum
   * day, so the index is added to its day of year; in any other month index 0 is day 1.
   */
  private fun onDayChanged(value: Int) {
    val calendar = selectedCalendar!!
    if (minimumDate != null && calendar[Calendar.YEAR] == minimumDate!![Calendar.YEAR] && calendar[Calendar.MONTH] == minimumDate!![Calendar.MONTH]) {
      calendar[Calendar.DAY_OF_YEAR] = minimumDate!![Calendar.DAY_OF_YEAR] + value
    } else {
      calendar[Calendar.DATE] = value + 1
    }
  }

  /**
   * Turns the wheel index back into a minute, the reverse of updateMinutePicker.
   */
  private fun onMinuteChanged(value: Int) {
    val calendar = selectedCalendar!!
    calendar[Calendar.MINUTE] = value * minuteInterval
  }

  private fun onHourChanged(value: Int) {
    val calendar = selectedCalendar!!
    calendar[Calendar.HOUR_OF_DAY] = value
  }

  fun getSelectedCalendar(): Calendar? {
    return selectedCalendar
  }

  fun getRootView(): View {
    return rootView
  }

  /**
   * Rebuilds every wheel; a mode starting with date, in any letter case, then hides the hour,
   * minute and separator views. A null mode only redraws, which setSelectedDate relies on after
   * changing the selection.
   */
  fun setMode(mode: String?) {
    updatePickers()
    updateTimePickers()

    if (mode != null) {
      if (mode.startsWith("date", true)) {
        hideTimeFields()
      }
    }
  }

  /**
   * Identity comparison picks the handler for the wheel that moved; only a month change refreshes
   * another wheel, the day wheel.
   */
  override fun onValueChange(picker: NumberPicker, oldVal: Int, newVal: Int) {
    if (picker === monthPicker) {
      onMonthChanged(newVal)
    } else if (picker === dayPicker) {
      onDayChanged(newVal)
    } else if (picker === hourPicker) {
      onHourChanged(newVal)
    } else if (picker === minutePicker) {
      onMinuteChanged(newVal)
    }
  }

  /**
   * Stores the passed Calendar itself and changes it in place to 23:59 of the end day, so the
   * whole last day is selectable, and moves a later selection down to it. The start and end check
   * runs after both fields are set, and when it throws, the wheels are not rebuilt.
   */
  fun setMaximumDate(end: Calendar) {
    maximumDate = end
    maximumDate!![Calendar.MINUTE] = 59
    maximumDate!![Calendar.HOUR_OF_DAY] = 23
    if (selectedCalendar != null && selectedCalendar!!.after(maximumDate)) {
      selectedCalendar = roundedCalendar((maximumDate!!.clone() as Calendar), minuteInterval, false)
    }
    if (minimumDate != null && minimumDate!!.after(maximumDate)) {
      FirebaseCrashlytics.getInstance()
        .log("Start date after end Date : endDate - $maximumDate - startDate - $minimumDate")
      throw IllegalArgumentException("End date cannot be before the start date")
    }
    updatePickers()
  }

  /**
   * Mirrors setMaximumDate: the bound becomes 00:00 of the start day and an earlier selection is
   * moved up to it.
   */
  fun setMinimumDate(start: Calendar) {
    minimumDate = start
    minimumDate!![Calendar.MINUTE] = 0
    minimumDate!![Calendar.HOUR_OF_DAY] = 0

    if (selectedCalendar != null && selectedCalendar!!.before(minimumDate)) {
      selectedCalendar = roundedCalendar(minimumDate!!.clone() as Calendar, minuteInterval, true)
    }
    if (maximumDate != null && maximumDate!!.before(minimumDate)) {
      FirebaseCrashlytics.getInstance().log("End date before Start Date : endDate - $maximumDate - startDate - $minimumDate")
      throw IllegalArgumentException("Start date cannot be after the end date")
    }
    updatePickers()
  }

  companion object {
    private const val monthPattern = "MMM"
    private const val dayPattern = "EEE, d"
    private const val minuteFormat = "%02d"
    private const val hourFormat = "%02d"
    private const val twoDigitFormat = "%02d"
    /**
     * Labels use UK month and weekday names and number formatting whatever the device settings
     * are.
     */
    private val locale = Locale.UK

    // Snaps the minutes to the interval (up or down) and clears seconds and milliseconds.
    private fun roundedCalendar(
      calendar: Calendar,
      minuteInterval: Int,
      roundUpToNearestInterval: Boolean
    ): Calendar {
      // With an interval of 15 and minute 50, result is 3.33; rounding up gives 4 * 15 % 60 = 0,
      // so an hour is added and the minute becomes 0, while rounding down gives 45. A minute
      // already on a step is kept.
      if (minuteInterval > 1) {
        val minute = calendar[Calendar.MINUTE]
        val result =
          (minute.toFloat() / minuteInterval).toDouble()
        if (result == floor(result) && !java.lang.Double.isInfinite(
            result
          )
        ) {
          calendar[Calendar.MINUTE] = minute
        } else {
          var newMinute =
            if (roundUpToNearestInterval) ceil(result).toInt() * minuteInterval % 60 else floor(result).toInt() * minuteInterval % 60
          if (minute > 0 && newMinute == 0) {
            calendar.add(Calendar.HOUR_OF_DAY, 1)
          }
          calendar[Calendar.MINUTE] = newMinute
        }
      }
      calendar[Calendar.SECOND] = 0
      calendar[Calendar.MILLISECOND] = 0
      return calendar
    }

    /**
     * The value is reset to 0, and the label array and maxValue are set in an order that depends
     * on growth, so the value range never exceeds the label array at any step: a longer array goes
     * in before the max rises, and the max drops before a shorter array goes in.
     */
    private fun fillPicker(values: Array<String>, picker: NumberPicker, wrapSelectorWheel: Boolean) {
      val oldMaxValue = picker.maxValue
      val newMaxValue = values.size - 1
      picker.minValue = 0
      picker.value = 0
      if (newMaxValue > oldMaxValue) {
        picker.displayedValues = values
        picker.maxValue = newMaxValue
      } else {
        picker.maxValue = newMaxValue
        picker.displayedValues = values
      }
      // Wrapping is allowed only with more than three labels; shorter lists never wrap, whatever
      // the caller asks.
      if (values.size > 3) {
        picker.wrapSelectorWheel = wrapSelectorWheel
      } else {
        picker.wrapSelectorWheel = false
      }
    }
  }
}
