package app.ordering

/**
 * Compares two values, considering null as the smallest value.
 * The same instance on both sides compares as equal.
 */
fun <T : Comparable<*>> compareNullsFirst(a: T?, b: T?): Int {
    return when {
        // An identity check first means that two nulls, or the same object, return 0 without
        // calling compareTo.
        a === b -> 0
        a == null -> -1
        b == null -> 1
        else -> @Suppress("UNCHECKED_CAST") (a as Comparable<Any>).compareTo(b)
    }
}

/**
 * Returns a comparator that compares [Comparable] objects in their natural order.
 *
 * It can be used for sorting a list of comparable elements.
 *
 * @see kotlin.comparisons.naturalOrder
 */
@Suppress("UNCHECKED_CAST")
fun <T : Comparable<T>> naturalOrder(): Comparator<T> =
    @Suppress("UNCHECKED_CAST")
    NaturalOrderComparator as Comparator<T>
