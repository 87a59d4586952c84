/*
 * Global SDK settings that callers may change while running.
 */
package io.fenteno.ext

object Fenteno {
    /** Network timeout in seconds, read on every call. */
    var networkTimeOut: Double = 10.0
}
