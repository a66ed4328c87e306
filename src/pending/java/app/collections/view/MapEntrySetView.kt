// MapBuilder and its members are internal to the standard library.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.collections.view

import kotlin.collections.builders.MapBuilder

/**
 * Mutable entry-set view with no storage of its own. Size, lookups, clear and removals all go to
 * the backing MapBuilder, so any change shows up in the map, while add and addAll always throw.
 */
internal class MapEntrySetView<K, V>(@JvmField val backing: MapBuilder<K, V>) : AbstractMutableSet<MutableMap.MutableEntry<K, V>>() {

    override val size: Int
        get() = backing.size

    override fun add(element: MutableMap.MutableEntry<K, V>): Boolean = throw UnsupportedOperationException()

    override fun addAll(elements: Collection<MutableMap.MutableEntry<K, V>>): Boolean = throw UnsupportedOperationException()

    override fun clear() {
        backing.clear()
    }

    /**
     * Routes the typed check through containsEntry, which also accepts arbitrary objects.
     */
    override fun contains(element: MutableMap.MutableEntry<K, V>): Boolean = containsEntry(element)
    override fun containsAll(elements: Collection<MutableMap.MutableEntry<K, V>>): Boolean = backing.j(elements)

    override fun isEmpty(): Boolean = backing.isEmpty()

    override fun iterator(): MutableIterator<MutableMap.MutableEntry<K, V>> = MapBuilder.b_2(backing)

    override fun remove(element: MutableMap.MutableEntry<K, V>): Boolean = removeEntry(element)

    override fun removeAll(elements: Collection<MutableMap.MutableEntry<K, V>>): Boolean {
        // Calls backing.i() before the inherited bulk removal, which removes matches through this
        // view's iterator; retainAll follows the same order.
        backing.i()
        return super.removeAll(elements)
    }

    override fun retainAll(elements: Collection<MutableMap.MutableEntry<K, V>>): Boolean {
        backing.i()
        return super.retainAll(elements)
    }

    @Suppress("UNCHECKED_CAST")
    fun containsEntry(element: Any?): Boolean {
        // A non-entry object can never match, so it returns false without touching backing; the
        // unchecked cast is reached only for Map.Entry values.
        if (element !is Map.Entry<*, *>) return false
        return backing.k(element as Map.Entry<K, V>)

    }

    @Suppress("UNCHECKED_CAST")
    fun removeEntry(element: Any?): Boolean {
        // Same guard as containsEntry: anything that is not a Map.Entry returns false and is never
        // passed to backing.r.
        if (element !is Map.Entry<*, *>) return false
        return backing.r(element as Map.Entry<K, V>)

    }
}
