/*
 * Bridges a Retrofit Call to a suspended coroutine for non-null body types. A 2xx response with a
 * body resumes with that body. A 2xx response without one resumes with a
 * KotlinNullPointerException naming the interface method. Any other status resumes with
 * HttpException, and a transport failure resumes with the thrown error.
 */
package retrofit2

import kotlinx.coroutines.CancellableContinuation

class o_2(@JvmField val a: CancellableContinuation<Any?>) :
    Callback<Any> {
    override fun onResponse(call: Call<Any>, response: Response<Any>) {
        if (response.isSuccessful) {
            val body = response.body()
            if (body != null) {
                a.resumeWith(Result.success(body))
            } else {
                val invocation = call.request().tag(Invocation::class.java)!!
                val method = invocation.method()
                val e = KotlinNullPointerException(
                    "Response from " + method.declaringClass.name + '.' + method.name
                            + " was null but response body type was declared as non-null"
                )
                a.resumeWith(Result.failure(e))
            }
        } else {
            a.resumeWith(Result.failure(HttpException(response)))
        }
    }

    override fun onFailure(call: Call<Any>, t: Throwable) {
        a.resumeWith(Result.failure(t))
    }
}
