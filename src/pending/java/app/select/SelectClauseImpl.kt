/*
 * Holds a clause object and its registration and result-processing functions as public fields for
 * a SelectClause2; the class runs no logic of its own.
 */
package app.select

import kotlinx.coroutines.channels.m_2

class SelectClause2Impl<P, Q> (
    clauseObject: m_2<*>,
    @JvmField val regFunc: (Any, Resumable<*>, Any?) -> Unit,
    @JvmField val processResFunc: (Any, Any?, Any?) -> Any?
) : SelectClause2<P, Q> {
    @JvmField
    val clauseObject: Any = clauseObject

    // Never set by this class; always null.
    @JvmField
    val onCancellationConstructor: ((Resumable<*>, Any?, Any?) -> (Throwable) -> Unit)? = null
}
