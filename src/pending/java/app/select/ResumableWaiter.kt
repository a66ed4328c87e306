/*
 * Keeps a waiter's state in one volatile field, changed only by compare-and-set through a shared
 * field updater, so concurrent callers never take a lock. While the waiter is open, tryResume and
 * tryResumeState register objects; d and invoke move it to cancelled unless it has completed;
 * resume only stores a value in result.
 */
package app.select

import app.util.ArrayUtils
import app.util.ParamEncoder
import kotlinx.coroutines.f_2
import kotlinx.coroutines.h_2
import kotlinx.coroutines.internal.q_2
import kotlinx.coroutines.t1_2
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater
import kotlin.coroutines.CoroutineContext

class ResumableWaiter<R> : f_2(), Resumable<R>, t1_2 {
    companion object {
        /**
         * The updater finds the private field by the string "state", so that field must stay
         * volatile and keep that name, or building the updater fails when the class loads.
         */
        @JvmField
        val stateUpdater = AtomicReferenceFieldUpdater.newUpdater<ResumableWaiter<*>, Any>(ResumableWaiter::class.java, Any::class.java, "state")
    }

    @JvmField
    var result: Any? = null

    /**
     * State of this ResumableWaiter:
     * - [ParamEncoder.STATE_REG] or a [List] of registered objects while waiting;
     * - [ParamEncoder.STATE_COMPLETED] or a [Disposer] once completed;
     * - [ParamEncoder.STATE_CANCELLED] once cancelled.
     */
    @Volatile
    private var state: Any? = null

    override fun a(segment: q_2<*>, index: Int) {}

    override fun tryResume(value: Any?, param: Any?): Boolean {
        val tryEnqueueToSegmentResult = tryResumeState(value)
        // Only a successful registration counts, so a cancelled or completed waiter returns false.
        return tryEnqueueToSegmentResult == 1
    }

    override fun resume(value: Any?) {
        result = value
    }

    // Marks this waiter as cancelled unless it has already completed.
    override fun d(cause: Throwable?) {
        // Retries until the compare-and-set wins; a list of registered objects or an earlier
        // cancel is simply replaced.
        while (true) {
            val curState = state
            if (curState === ParamEncoder.STATE_COMPLETED) {
                return
            }
            if (stateUpdater.compareAndSet(this, curState, ParamEncoder.STATE_CANCELLED)) {
                return
            }
        }
    }

    fun tryResumeState(segment: Any?): Int {
        // Registers the given object and returns 1; returns 2 when cancelled
        // and 3 when already completed.
        while (true) {
            val curState = state
            // Spins without changing state until another thread replaces this h_2 value.
            if (curState is h_2<*>) {
                continue
            } else if (curState == ParamEncoder.STATE_COMPLETED || curState is ResumableWaiter<*>.Disposer) {
                return 3
            } else if (curState == ParamEncoder.STATE_CANCELLED) {
                return 2
            } else if (curState == ParamEncoder.STATE_REG) {
                if (stateUpdater.compareAndSet(this, curState, ArrayUtils.singletonList(segment))) {
                    return 1
                }
            } else if (curState is List<*>) {
                // The new object goes to the front of a new list, e.g. state [a, b] plus c becomes
                // [c, a, b]; a lost race retries with the fresh state.
                if (stateUpdater.compareAndSet(this, curState, listOf(segment)+curState)) {
                    return 1
                }
            } else {
                throw IllegalStateException("Unexpected state: $curState")
            }
        }
    }

    override val context: CoroutineContext?
        get() = null

    override fun invoke(cause: Throwable?) {
        d(cause)
    }

    inner class Disposer
}
