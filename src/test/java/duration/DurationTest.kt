/*
 * Checks the tagged raw form of durations: a zero low bit means nanoseconds in the upper bits, a
 * set low bit means milliseconds.
 */
package duration

import org.junit.Assert.assertEquals
import org.junit.Test

class DurationTest {
    @Test
    fun smallValuesAreEncodedInNanoseconds() {
        assertEquals(5_000_000L shl 1, duration(5, DurationUnit.MILLISECONDS).rawValue)
    }

    @Test
    fun valuesBeyondTheNanosecondRangeAreEncodedInMilliseconds() {
        // At about 1.7e22 ns, this is far past a Long's 9.2e18, so milliseconds must be used.
        val days = 200_000_000L
        val raw = durationOf(days, DurationUnit.DAYS).rawValue
        assertEquals(1L, raw and 1L)
        assertEquals(days, DurationUnit.DAYS.timeUnit.convert(raw shr 1, DurationUnit.MILLISECONDS.timeUnit))
    }
}
