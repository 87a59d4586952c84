/*
 * Serializable subscription record; its JSON nests the environment as
 * {"data":{"environment":...}}.
 */
package io.fenteno.models

import io.fenteno.ext.PLYEnvironment
import kotlinx.serialization.Serializable

@Serializable
data class PLYSubscriptionData(val data: Subscription) {

    @Serializable
    data class Subscription(val environment: PLYEnvironment)
}
