/*
 * Interface for waiters that can be resumed with a value.
 */
package app.select

import kotlin.coroutines.CoroutineContext

open interface Resumable<R> {
    fun tryResume(value: Any?, param: Any?): Boolean
    fun resume(value: Any?)
    val context: CoroutineContext?
}
