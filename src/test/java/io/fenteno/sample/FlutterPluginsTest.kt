/*
 * Checks for each Flutter plug-in that, once attached, it answers getPlatformVersion with the
 * Android release on its channel, reports other methods as not implemented, and stops answering
 * once detached.
 */
package io.fenteno.sample

import android.os.Build
import io.fenteno.sample.google.fenteno_google.FentenoGooglePlugin
import io.fenteno.sample.player.fenteno_android_player.FentenoAndroidPlayerPlugin
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FlutterPluginsTest {

    private fun check(plugin: FlutterPlugin, channel: String) {
        // A fresh binding per check keeps the two plug-ins' handlers apart.
        val binding = FlutterPlugin.FlutterPluginBinding(BinaryMessenger())
        val replies = mutableListOf<Any?>()
        val result = object : MethodChannel.Result {
            override fun success(result: Any?) { replies += result }
            override fun notImplemented() { replies += "not implemented" }
        }
        plugin.onAttachedToEngine(binding)
        binding.binaryMessenger.send(channel, MethodCall("getPlatformVersion"), result)
        binding.binaryMessenger.send(channel, MethodCall("getBatteryLevel"), result)
        // Replies line up with sends because the stub messenger runs handlers inline; Robolectric
        // supplies Build.VERSION.RELEASE.
        assertEquals(listOf("Android ${Build.VERSION.RELEASE}", "not implemented"), replies)

        plugin.onDetachedFromEngine(binding)
        // send returns false only when the channel has no handler, so this shows detaching removed
        // it.
        assertFalse(binding.binaryMessenger.send(channel, MethodCall("getPlatformVersion"), result))
    }

    @Test
    fun googlePluginAnswersOnItsChannel() = check(FentenoGooglePlugin(), "fenteno_google")

    @Test
    fun playerPluginAnswersOnItsChannel() = check(FentenoAndroidPlayerPlugin(), "fenteno_android_player")
}
