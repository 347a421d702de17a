package utils

/**
 * Discards a value, so an expression body can end as Unit.
 */
val Any?.unit: Unit
    get() = Unit
