package app.ordering

/**
 * A comparator that imposes the natural order on [Comparable] objects.
 *
 * When you need to compare objects that implement the [Comparable] interface,
 * you can use this comparator to sort them according to their natural order.
 * The natural order is defined by the [Comparable.compareTo] method of each object.
 *
 * @see kotlin.comparisons.naturalOrder
 */
internal object NaturalOrderComparator : Comparator<Comparable<Any>> {

    /**
     * Delegates to the left operand, so compare(1, 2) is negative.
     */
    override fun compare(a: Comparable<Any>, b: Comparable<Any>): Int =
        a.compareTo(b)

    /**
     * Returns the shared reverse singleton instead of wrapping this comparator.
     */
    override fun reversed(): Comparator<Comparable<Any>> =
        ReverseOrderComparator
}
