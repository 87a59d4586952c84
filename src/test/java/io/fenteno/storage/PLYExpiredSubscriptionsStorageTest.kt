/*
 * Takes PLYExpiredSubscriptionsStorage through saving, reloading, bad file contents and closing,
 * using its real JSON file in the Robolectric app's files folder. Saves run as children of the
 * storage's job, so the test joins them before reading the file.
 */
package io.fenteno.storage

import io.fenteno.ext.PLYEnvironment
import io.fenteno.managers.PLYManager
import io.fenteno.managers.PLYSessionManager
import io.fenteno.models.PLYSubscriptionData
import io.fenteno.network.PLYJsonProvider
import java.io.File
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class PLYExpiredSubscriptionsStorageTest {
    private val sandbox = PLYSubscriptionData(PLYSubscriptionData.Subscription(PLYEnvironment.SANDBOX))
    private val production = PLYSubscriptionData(PLYSubscriptionData.Subscription(PLYEnvironment.PRODUCTION))

    /**
     * Joins only the children alive now; a save launched later is not awaited.
     */
    private fun awaitSaves() = runBlocking { PLYExpiredSubscriptionsStorage.job.children.toList().joinAll() }

    // The storage keeps the folder of the first context it sees, so the whole life runs in one test.
    @Test
    fun setLoadAndClose() {
        PLYManager.context = RuntimeEnvironment.getApplication()
        val file = File(PLYManager.context.filesDir, "user_expired_subscriptions.json")
        val storage = PLYExpiredSubscriptionsStorage

        storage.set(listOf(production))
        assertNotNull(PLYManager.storage.lastCallSubscription)
        storage.set(listOf(sandbox, production))
        awaitSaves()
        assertNull(PLYManager.storage.lastCallSubscription)
        assertEquals(listOf(sandbox, production), PLYSessionManager.expiredSubscriptions)
        // The file holds plain JSON that the shared Json decodes to both entries in their order.
        assertEquals(listOf(sandbox, production), PLYJsonProvider.json.decodeFromString<List<PLYSubscriptionData>>(file.readText()))

        // Writing the file behind the storage's back and then loading shows load reads it and
        // replaces the list.
        file.writeText(PLYJsonProvider.json.encodeToString(listOf(production)))
        runBlocking { storage.load() }
        assertEquals(listOf(production), storage.expiredSubscriptions())

        // Blank and malformed contents both keep the last good list and log an error instead of
        // throwing.
        for (content in listOf(" ", "{not json")) {
            file.writeText(content)
            runBlocking { storage.load() }
            assertEquals(listOf(production), storage.expiredSubscriptions())
        }
        assertTrue(ShadowLog.getLogs().any { it.msg.startsWith("Error retrieving user expired subscriptions") })

        // After close, set writes nothing: the file keeps the malformed text from the loop.
        storage.close()
        storage.set(listOf(sandbox))
        awaitSaves()
        assertEquals("{not json", file.readText())
    }
}
