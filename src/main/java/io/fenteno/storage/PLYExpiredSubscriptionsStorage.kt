/*
 * Keeps the user's expired subscriptions in memory and mirrors them to a JSON file in the app's
 * files directory. load reads the file on the IO dispatcher and, when it holds a non-blank JSON
 * list, replaces the in-memory list. set replaces the list, passes it to the session manager and
 * schedules a save, which rewrites the whole file.
 */
package io.fenteno.storage

import io.fenteno.common.PLYCoroutineScope
import io.fenteno.common.fentenoScope
import io.fenteno.ext.LogLevel
import io.fenteno.ext.PLYEnvironment
import io.fenteno.ext.PLYLogger
import io.fenteno.managers.PLYManager
import io.fenteno.managers.PLYSessionManager
import io.fenteno.models.PLYSubscriptionData
import io.fenteno.network.PLYJsonProvider
import io.fenteno.views.currentDate
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.Dispatchers.IO
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.encodeToStream

internal object PLYExpiredSubscriptionsStorage : PLYCoroutineScope
{
    private const val FILE_NAME = "user_expired_subscriptions.json"

    // A SupervisorJob, so a failing child coroutine does not cancel it or its other children;
    // close() cancels it.
    override val job: CompletableJob = SupervisorJob()

    private val folder: File by lazy { PLYManager.context.filesDir }

    // Makes sure the storage folder and file exist once the SDK is initialized
    init {
        fentenoScope.launch(IO) {
            if (!PLYManager.isInitialized()) return@launch
            try {
                if (folder.exists().not()) folder.mkdirs()
                if (hasFile().not()) File(folder, FILE_NAME).createNewFile()

            } catch (e: Throwable)
            {
                PLYLogger.log(e.message ?: "Creating $FILE_NAME in $folder failed", e, LogLevel.INFO)
            }
        }
    }

    // A null listing, as when the folder is missing or cannot be read, counts as no file.
    private fun hasFile(): Boolean = folder.list()?.asList()?.contains(FILE_NAME) ?: false

    private var expiredSubscriptions: MutableList<PLYSubscriptionData> = mutableListOf()
    private var saveJob: Job? = null
    private var fileRead = false

    private suspend fun readFromFile(stream: FileInputStream?)
    {
        stream ?: return

        kotlin.runCatching {
            val string = String(stream.readBytes())

            // Blank content, such as the empty file created at init, yields null and leaves the
            // current list untouched.
            if (string.isNotBlank())
            {
                PLYJsonProvider.json.decodeFromString(ListSerializer(PLYSubscriptionData.serializer()), string)
            } else null
        }.onSuccess {
            it ?: return

            // A successful decode replaces the whole list instead of merging with entries already
            // held.
            expiredSubscriptions = mutableListOf()
            expiredSubscriptions.addAll(it)
        }.onFailure {
            PLYLogger.e("Error retrieving user expired subscriptions from cache", it)
        }
    }

    // Synchronized on the object, so two writes never serialize the list at once; encoding errors
    // are logged, not rethrown.
    @OptIn(ExperimentalSerializationApi::class)
    @Synchronized
    private fun saveInFile(stream: FileOutputStream)
    {
        try
        {
            PLYJsonProvider.json.encodeToStream(expiredSubscriptions, stream)
        } catch (t: Throwable)
        {
            PLYLogger.internalLog(t.message ?: "Saving user expired subscriptions failed", t, LogLevel.ERROR)
        }
    }

    internal fun close()
    {
        job.cancel()
    }

    internal fun expiredSubscriptions(): List<PLYSubscriptionData> = expiredSubscriptions.toList()

    internal suspend fun load()
    {
        withContext(IO) {

            if (hasFile().not()) return@withContext
            try
            {
                FileInputStream(File(folder, FILE_NAME)).use { readFromFile(it) }
            } catch (t: Throwable)
            {
                PLYLogger.internalLog(t.message ?: "Read user expired subscriptions failed", t, LogLevel.INFO)
            } finally
            {
                // Set even when reading failed, but not when no file exists, because that case
                // returns earlier.
                fileRead = true
            }
        }
    }

    internal fun save()
    {
        // Cancelling the previous save means that after back-to-back calls only the latest list is
        // written; the isActive check skips a write cancelled before it started.
        saveJob?.cancel()
        saveJob = launch(IO) {
            if (isActive.not()) return@launch
            try
            {
                // FileOutputStream truncates the file, so each save writes the complete list.
                FileOutputStream(File(folder, FILE_NAME)).use { saveInFile(it) }
            } catch (t: Throwable)
            {
                PLYLogger.internalLog(
                    t.message ?: "Creating user_expired_subscriptions.json in $folder failed",
                    t,
                    LogLevel.ERROR
                )
            }
        }
    }

    fun set(new: List<PLYSubscriptionData>)
    {
        expiredSubscriptions.clear()
        expiredSubscriptions = mutableListOf()
        expiredSubscriptions.addAll(new)
        PLYSessionManager.updateExpiredSubscriptionsStorage(new)
        save()

        // Any entry whose environment is SANDBOX sets lastCallSubscription to null; an empty list
        // matches nothing and stores currentDate.
        val hasSandboxSubscription = new.any { it.data.environment == PLYEnvironment.SANDBOX }
        if (hasSandboxSubscription)
        {
            PLYManager.storage.lastCallSubscription = null
        } else
        {
            PLYManager.storage.lastCallSubscription = currentDate
        }
    }
}
