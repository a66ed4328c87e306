/*
 * Resumes with the whole Response whatever its status, so the caller must check it; only transport
 * failures resume exceptionally.
 */
package retrofit2

import kotlinx.coroutines.CancellableContinuation

class q_2(@JvmField val a: CancellableContinuation<Any?>) : Callback<Any> {
    override fun onResponse(call: Call<Any>, response: Response<Any>) {
        a.resumeWith(Result.success(response))
    }

    override fun onFailure(call: Call<Any>, t: Throwable) {
        a.resumeWith(Result.failure(t))
    }
}
