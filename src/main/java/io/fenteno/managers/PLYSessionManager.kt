/*
 * In-memory list of expired subscriptions, empty at start and replaced whole only by the update
 * call.
 */
package io.fenteno.managers

import io.fenteno.models.PLYSubscriptionData

internal object PLYSessionManager {
    var expiredSubscriptions: List<PLYSubscriptionData> = emptyList()
        private set

    fun updateExpiredSubscriptionsStorage(list: List<PLYSubscriptionData>) {
        expiredSubscriptions = list
    }
}
