/*
 * Converts a Long between duration units via their TimeUnit; the two functions behave identically.
 */
package duration

internal fun convertTimeUnit(value: Long, sourceUnit: DurationUnit, targetUnit: DurationUnit): Long {
    return targetUnit.timeUnit.convert(value, sourceUnit.timeUnit)
}

internal fun convertTimeUnitFast(value: Long, sourceUnit: DurationUnit, targetUnit: DurationUnit): Long =
    targetUnit.timeUnit.convert(value, sourceUnit.timeUnit)
