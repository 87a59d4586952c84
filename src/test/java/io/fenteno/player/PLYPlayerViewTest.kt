/*
 * Checks that PLYPlayerView.setup loads the url into its media3 player, maps muted, repeat and
 * content mode onto volume, repeat mode and resize mode, and that pause and play flip
 * playWhenReady.
 */
package io.fenteno.player

import androidx.media3.common.Player
import androidx.media3.ui.AspectRatioFrameLayout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class PLYPlayerViewTest {
    private val view = PLYPlayerView(RuntimeEnvironment.getApplication())
    private val url = "file:///sdcard/clip.mp4"

    @After
    fun tearDown() = view.release()

    @Test
    fun setupPlaysTheUrlAsAsked() {
        view.setup(url, "fill", muted = true, repeat = true)
        val player = view.player!!
        assertEquals(url, player.currentMediaItem!!.localConfiguration!!.uri.toString())
        assertTrue(player.playWhenReady)
        // muted = true gives volume 0; the other test shows false gives 1.
        assertEquals(0f, player.volume)
        assertEquals(Player.REPEAT_MODE_ALL, player.repeatMode)
        // "fill" gives zoom, which scales to cover the view, cropping instead of letterboxing.
        assertEquals(AspectRatioFrameLayout.RESIZE_MODE_ZOOM, view.resizeMode)

        view.pause()
        assertFalse(player.playWhenReady)
        view.play()
        assertTrue(player.playWhenReady)
    }

    @Test
    fun onlyFitLetterboxes() {
        view.setup(url, "fit", muted = false, repeat = false)
        assertEquals(AspectRatioFrameLayout.RESIZE_MODE_FIT, view.resizeMode)
        assertEquals(1f, view.player!!.volume)
        assertEquals(Player.REPEAT_MODE_OFF, view.player!!.repeatMode)
        // A second setup on the same view replaces the mode; "stretch" gives zoom too, so only
        // "fit" letterboxes here.
        view.setup(url, "stretch", muted = false, repeat = false)
        assertEquals(AspectRatioFrameLayout.RESIZE_MODE_ZOOM, view.resizeMode)
    }
}
