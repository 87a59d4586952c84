/*
 * Holds the SDK's context and storage; isInitialized reports whether context is set, since reading
 * it unset throws.
 */
package io.fenteno.managers

import android.content.Context
import io.fenteno.storage.PLYStorage

object PLYManager {
    /** The application's context, set by whoever starts the SDK. */
    lateinit var context: Context

    internal val storage = PLYStorage()

    fun isInitialized(): Boolean = ::context.isInitialized
}
