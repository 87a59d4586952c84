/*
 * Kinds of user action; navigate makes Action.start open its url.
 */
package io.fenteno.ext

enum class ActionType {
    navigate
}
