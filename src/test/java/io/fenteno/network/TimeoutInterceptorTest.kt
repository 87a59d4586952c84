/*
 * Checks against a local MockWebServer that TimeoutInterceptor reads Fenteno.networkTimeOut afresh
 * on each call of one client.
 */
package io.fenteno.network

import io.fenteno.ext.Fenteno
import java.io.InterruptedIOException
import java.net.InetAddress
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test

class TimeoutInterceptorTest {
    private val server = MockWebServer().apply { start(InetAddress.getByName("127.0.0.1"), 0) }
    /**
     * Kept so tearDown restores the global for later tests.
     */
    private val defaultTimeOut = Fenteno.networkTimeOut

    @After
    fun tearDown() {
        Fenteno.networkTimeOut = defaultTimeOut
        server.shutdown()
    }

    @Test
    fun eachCallTakesTheCurrentTimeout() {
        val client = OkHttpClient.Builder().addInterceptor(TimeoutInterceptor()).build()
        // Headers are held back 2 s each: past the first 1 s timeout, within the later 4 s one.
        repeat(2) { server.enqueue(MockResponse().setBody("late").setHeadersDelay(2, TimeUnit.SECONDS)) }
        val call = { client.newCall(Request.Builder().url(server.url("/")).build()).execute().use { it.body!!.string() } }

        Fenteno.networkTimeOut = 1.0
        // SocketTimeoutException extends InterruptedIOException, so a read or call timeout both
        // pass.
        assertThrows(InterruptedIOException::class.java) { call() }
        Fenteno.networkTimeOut = 4.0
        assertEquals("late", call())
    }
}
