/*
 * Shared Json that skips unknown keys rather than failing to decode.
 */
package io.fenteno.network

import kotlinx.serialization.json.Json

object PLYJsonProvider {
    val json = Json { ignoreUnknownKeys = true }
}
