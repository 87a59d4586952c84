/*
 * Video player contract: setup with source and options, then play, pause, release.
 */
package io.fenteno.views.presentation.interfaces

interface PLYPlayerInterface {
    fun setup(url: String, contentMode: String, muted: Boolean, repeat: Boolean)
    fun play()
    fun pause()
    fun release()
}
