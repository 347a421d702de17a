package util

/**
 * Takes a value and does nothing with it.
 */
object UnitConsumer {
    @Suppress("UNUSED_PARAMETER")
    fun consume(unit: Unit) {
    }
}
