package app.ordering

/**
 * A comparator that reverses the natural order of [Comparable] objects.
 *
 * This comparator is used to compare [Comparable] objects in reverse order.
 * When you need to compare objects that implement the [Comparable] interface,
 * but want to sort them in reverse order, you can use this comparator.
 * 
 * @see NaturalOrderComparator
 */
internal object ReverseOrderComparator : Comparator<Comparable<Any>> {

    /**
     * The operands are swapped, so compare(1, 2) is positive.
     */
    override fun compare(a: Comparable<Any>, b: Comparable<Any>): Int =
        b.compareTo(a)

    /**
     * Reversing twice gives back the natural singleton.
     */
    override fun reversed(): Comparator<Comparable<Any>> = NaturalOrderComparator
}
