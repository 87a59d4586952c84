/*
 * Mutable SDK state, held once by PLYManager and kept only in memory.
 */
package io.fenteno.storage

import java.util.Date

internal class PLYStorage {
    /** When subscriptions were last fetched, or null. */
    var lastCallSubscription: Date? = null
}
