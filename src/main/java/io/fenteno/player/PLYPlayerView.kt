/*
 * Wraps a media3 PlayerView around its own ExoPlayer so callers drive video through
 * PLYPlayerInterface. setup loads a URL and attaches the player, while play, pause and release
 * forward to it. The on-screen controller is kept hidden, and onMeasure clamps the size between
 * optional bounds.
 */
package io.fenteno.player

import android.content.Context
import android.net.Uri
import android.view.View
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.upstream.DefaultBandwidthMeter
import androidx.media3.ui.AspectRatioFrameLayout
import androidx.media3.ui.PlayerView
import io.fenteno.views.presentation.interfaces.PLYPlayerInterface

class PLYPlayerView(context: Context) : PlayerView(context), PLYPlayerInterface {

    /**
     * These are pixel bounds used by onMeasure, where 0 means no bound on that side.
     */
    private var componentMaxHeight = 0
    private var componentMaxWidth = 0
    private var componentMinHeight = 0
    private var componentMinWidth = 0
    private val bandwidthMeter = DefaultBandwidthMeter.Builder(context).build()
    private val exoPlayer = ExoPlayer.Builder(context).setBandwidthMeter(bandwidthMeter).build()
    /**
     * Hides the controller whenever it becomes visible.
     */
    private val controllerVisibilityListener = ControllerVisibilityListener { visibility ->
        if (visibility == View.VISIBLE) {
            hideController()
        }
    }

    override fun onDetachedFromWindow() {
        // The cast picks the ControllerVisibilityListener overload, since a bare null would be
        // ambiguous.
        setControllerVisibilityListener(null as ControllerVisibilityListener?)
        super.onDetachedFromWindow()
    }

    /**
     * Only each spec's size is replaced, and its mode is kept. Example: a max width of 300 with an
     * incoming 500 gives 300. Min checks run after max, so a min above the max wins.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var width = widthMeasureSpec
        var height = heightMeasureSpec

        if (componentMaxWidth > 0 && componentMaxWidth < MeasureSpec.getSize(width)) {
            width = MeasureSpec.makeMeasureSpec(componentMaxWidth, MeasureSpec.getMode(width))
        }

        if (componentMinWidth > 0 && componentMinWidth > MeasureSpec.getSize(width)) {
            width = MeasureSpec.makeMeasureSpec(componentMinWidth, MeasureSpec.getMode(width))
        }


        if (componentMaxHeight > 0 && componentMaxHeight < MeasureSpec.getSize(height)) {
            height = MeasureSpec.makeMeasureSpec(componentMaxHeight, MeasureSpec.getMode(height))
        }

        if (componentMinHeight > 0 && componentMinHeight > MeasureSpec.getSize(height)) {
            height = MeasureSpec.makeMeasureSpec(componentMinHeight, MeasureSpec.getMode(height))
        }

        super.onMeasure(width, height)
    }

    override fun pause() {
        exoPlayer.pause()
    }

    override fun play() {
        exoPlayer.play()
    }

    override fun release() {
        exoPlayer.release()
    }

    override fun setup(url: String, contentMode: String, muted: Boolean, repeat: Boolean) {
        val mediaItem = MediaItem.fromUri(Uri.parse(url))
        exoPlayer.apply {
            setMediaItem(mediaItem)
            playWhenReady = true
            volume = if (muted) 0f else 1f
            repeatMode = if (repeat) Player.REPEAT_MODE_ALL else Player.REPEAT_MODE_OFF
            prepare()
        }

        // Unknown modes fall back to zoom, which fills and crops the same as "fill".
        resizeMode = when (contentMode) {
            "fill" -> AspectRatioFrameLayout.RESIZE_MODE_ZOOM
            "fit" -> AspectRatioFrameLayout.RESIZE_MODE_FIT
            else -> AspectRatioFrameLayout.RESIZE_MODE_ZOOM
        }

        player = exoPlayer
        useController = false
        controllerAutoShow = false
        // Controller use and auto-show are off, with a 1 ms timeout. The listener hides the
        // controller if it appears anyway.
        controllerShowTimeoutMs = 1
        setControllerVisibilityListener(controllerVisibilityListener)
    }

}
