/*
 * A runnable user action; navigate opens its url through an ACTION_VIEW intent.
 */
package io.fenteno.views.presentation.models

import android.content.Intent
import android.net.Uri
import io.fenteno.ext.ActionType
import io.fenteno.managers.PLYManager

data class Action(val type: ActionType, val url: String? = null) {

    fun start() {
        // Needs PLYManager.context set first; the new-task flag is required to start an activity
        // from a non-activity context.
        when (type) {
            // Opens the url for the user to view, from the SDK's context.
            ActionType.navigate -> PLYManager.context.startActivity(
                Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            )
        }
    }
}
