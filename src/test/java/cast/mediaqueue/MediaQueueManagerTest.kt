/*
 * Checks that the manager passes calls through to its delegate in order, resyncs with one log line
 * before event code 2001, and drops everything when the delegate is null.
 */
package cast.mediaqueue

import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class MediaQueueManagerTest {
    private val calls = mutableListOf<String>()

    /**
     * Records each call as its name plus argument list, such as "onQueueEvent[7, 1000, a]";
     * no-argument calls have null args and record the name alone.
     */
    private inline fun <reified T> recorder(): T = Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, args ->
        calls += method.name + (args?.toList() ?: "")
        null
    } as T

    @Test
    fun eventsReachTheDelegateAndEvent2001ResyncsFirst() {
        val manager = MediaQueueManager(recorder(), recorder())
        manager.onSequenceAdvanced(7)
        manager.onQueueEvent(7, 1000, "a")
        manager.onSequenceAdvanced(8)
        manager.onQueueEvent(8, 2001, "b")

        // Listener and delegate record into one list, so this checks order across both: the resync
        // comes just before the 2001 event.
        assertEquals(
            listOf("onSequenceAdvanced[7]", "onQueueEvent[7, 1000, a]", "onSequenceAdvanced[8]", "onQueueResynced", "onQueueEvent[8, 2001, b]"),
            calls
        )
        assertTrue(ShadowLog.getLogsForTag("MediaQueueManager").single().msg.endsWith("Current Local Sequence Number = 8"))
    }

    @Test
    fun nullDelegateDropsEverything() {
        val manager = MediaQueueManager(recorder(), null)
        manager.onSequenceAdvanced(1)
        manager.onQueueEvent(1, 2001, null)
        assertEquals(emptyList<String>(), calls)
    }
}
