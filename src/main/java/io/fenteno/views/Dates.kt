/*
 * Builds a new Date on every read, so each read gives that moment.
 */
package io.fenteno.views

import java.util.Date

val currentDate: Date
    get() = Date()
