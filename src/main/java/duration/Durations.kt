package duration

/**
 * Units up to seconds always fit the nanosecond encoding for any Int value, so the range check in
 * durationOf is skipped for them.
 */
public fun duration(value: Int, unit: DurationUnit): Duration =
    if (unit <= DurationUnit.SECONDS) durationOfNanosRaw(convertTimeUnitFast(value.toLong(), unit, DurationUnit.NANOSECONDS))
    else durationOf(value.toLong(), unit)

public fun durationOf(value: Long, unit: DurationUnit): Duration {
    // Largest value in the given unit that still fits the nanosecond encoding
    val maxInUnit = convertTimeUnitFast(4611686018426999999L, DurationUnit.NANOSECONDS, unit)
    // Values outside this range would overflow the shifted nanosecond encoding, so they take the
    // millisecond path below.
    if (value in -maxInUnit..maxInUnit) {
        return durationOfNanosRaw(convertTimeUnitFast(value, unit, DurationUnit.NANOSECONDS))
    }
    // Out of nanosecond range: use the millisecond encoding, clamped to its limits
    return durationOfMillisRaw(
        convertTimeUnit(value, unit, DurationUnit.MILLISECONDS).coerceIn(-4611686018427387903L, 4611686018427387903L)
    )
}

/**
 * The low bit holds the encoding flag and the value is shifted left by one, so the value must fit
 * in 63 bits.
 */
internal fun durationOfRaw(value: Long, flag: Int): Duration = Duration((value shl 1) + flag)

/**
 * Low bit 1 marks milliseconds; 5 ms encodes as 11.
 */
internal fun durationOfMillisRaw(value: Long): Duration = Duration((value shl 1) + 1L)

/**
 * Low bit 0 marks nanoseconds; 5 ns encodes as 10.
 */
internal fun durationOfNanosRaw(value: Long): Duration = Duration(value shl 1)

/**
 * No overflow check: inputs beyond about 9.2e12 ms wrap around.
 */
public fun nanosFromMillis(value: Long): Long = value * 1_000_000
