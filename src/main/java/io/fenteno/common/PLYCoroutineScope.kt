/*
 * Scopes whose context joins their job with Dispatchers.Default, plus the SDK's one shared scope
 * built that way.
 */
package io.fenteno.common

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob

/** A scope that runs on a background dispatcher until its [job] is cancelled. */
interface PLYCoroutineScope : CoroutineScope {
    val job: Job

    override val coroutineContext: CoroutineContext
        get() = job + Dispatchers.Default
}

/** The SDK's own scope. */
internal val fentenoScope: CoroutineScope = object : PLYCoroutineScope {
    // SupervisorJob lets one child fail without cancelling its siblings or the scope.
    override val job: Job = SupervisorJob()
}
