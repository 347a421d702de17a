package duration

/**
 * The value shifted left by one; the low bit is 0 for nanoseconds and 1 for milliseconds.
 */
class Duration internal constructor(val rawValue: Long)

enum class DurationUnit(val timeUnit: java.util.concurrent.TimeUnit) {
    NANOSECONDS(java.util.concurrent.TimeUnit.NANOSECONDS),
    MICROSECONDS(java.util.concurrent.TimeUnit.MICROSECONDS),
    MILLISECONDS(java.util.concurrent.TimeUnit.MILLISECONDS),
    SECONDS(java.util.concurrent.TimeUnit.SECONDS),
    MINUTES(java.util.concurrent.TimeUnit.MINUTES),
    HOURS(java.util.concurrent.TimeUnit.HOURS),
    DAYS(java.util.concurrent.TimeUnit.DAYS),
}
