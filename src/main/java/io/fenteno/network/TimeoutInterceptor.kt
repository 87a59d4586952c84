package io.fenteno.network

import io.fenteno.ext.Fenteno
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Sets per-call timeouts from Fenteno.networkTimeOut, in seconds. The value is read on every
 * request, so a change applies to the next call.
 */
class TimeoutInterceptor: Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        return chain.withConnectTimeout(Fenteno.networkTimeOut.toInt(), TimeUnit.SECONDS)
            .withReadTimeout(Fenteno.networkTimeOut.toInt(), TimeUnit.SECONDS)
            .withWriteTimeout(Fenteno.networkTimeOut.toInt(), TimeUnit.SECONDS)
            .proceed(request)
    }
}
