// MapBuilder and its members are internal to the standard library.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.collections.view

import kotlin.collections.builders.MapBuilder

/**
 * Mutable key-set view over a MapBuilder. Membership, clear and removals act on the builder
 * directly, and adding keys is unsupported.
 */
internal class MapKeySetView<E>(@JvmField val backing: MapBuilder<E, *>) : AbstractMutableSet<E>() {
    override val size: Int
        get() = backing.size

    override fun add(element: E): Boolean = throw UnsupportedOperationException()

    override fun addAll(elements: Collection<E>): Boolean = throw UnsupportedOperationException()

    override fun clear() {
        backing.clear()
    }

    override fun contains(element: E): Boolean = backing.containsKey(element)

    override fun isEmpty(): Boolean = backing.isEmpty()

    override fun iterator(): MutableIterator<E> = MapBuilder.e(backing)

    override fun remove(element: E): Boolean {
        // backing.i() runs before the lookup. A negative index from m means the key is absent, so
        // nothing is removed and the call returns false.
        backing.i()
        val index = backing.m(element)
        if (index < 0) return false
        backing.s(index)
        return true
    }

    override fun removeAll(elements: Collection<E>): Boolean {
        // The same i() call comes before the inherited bulk operations, both here and in
        // retainAll.
        backing.i()
        return super.removeAll(elements)
    }

    override fun retainAll(elements: Collection<E>): Boolean {
        backing.i()
        return super.retainAll(elements)
    }
}
