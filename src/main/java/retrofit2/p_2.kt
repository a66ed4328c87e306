/*
 * Resumes the continuation like o_2 but for nullable body types: a successful response passes its
 * body even when it is null, and an error status fails with HttpException.
 */
package retrofit2

import kotlinx.coroutines.CancellableContinuation

class p_2(@JvmField val a: CancellableContinuation<Any?>) :
    Callback<Any> {
    override fun onResponse(call: Call<Any>, response: Response<Any>) {
        if (response.isSuccessful) {
            a.resumeWith(Result.success(response.body()))
        } else {
            a.resumeWith(Result.failure(HttpException(response)))
        }
    }

    override fun onFailure(call: Call<Any>, t: Throwable) {
        a.resumeWith(Result.failure(t))
    }
}
