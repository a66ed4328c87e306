// MapBuilder and its members are internal to the standard library.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.collections.view

import kotlin.collections.builders.MapBuilder

/**
 * Mutable values view over a MapBuilder with no separate storage, so its size, contents and
 * removals all reflect the builder.
 */
internal class MapValuesView<V>(@JvmField val backing: MapBuilder<*, V>) : AbstractMutableCollection<V>() {
    override fun add(element: V): Boolean = throw UnsupportedOperationException()

    override fun addAll(elements: Collection<V>): Boolean = throw UnsupportedOperationException()

    override fun clear() {
        backing.clear()
    }

    override fun contains(element: V): Boolean = backing.containsValue(element)

    override fun isEmpty(): Boolean = backing.isEmpty()

    override fun iterator(): MutableIterator<V> = MapBuilder.f_2(backing)

    override fun remove(element: V): Boolean {
        // Removes the single match located by backing.n, after calling backing.i(). A negative
        // index means no such value exists, and the call returns false.
        backing.i()
        val index = backing.n(element)
        if (index < 0) return false
        backing.s(index)
        return true
    }

    override fun removeAll(elements: Collection<V>): Boolean {
        // Calls backing.i() first, then runs the inherited removal, which walks this view's
        // iterator; retainAll does the same.
        backing.i()
        return super.removeAll(elements)
    }

    override fun retainAll(elements: Collection<V>): Boolean {
        backing.i()
        return super.retainAll(elements)
    }

    override val size: Int
        get() = backing.size
}
