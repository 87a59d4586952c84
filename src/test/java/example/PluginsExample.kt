/*
 * Demo that attaches both Flutter plug-ins to one stub messenger, sends two method calls on each
 * plug-in's channel, prints every reply and then detaches them.
 */
package example

import io.fenteno.sample.google.fenteno_google.FentenoGooglePlugin
import io.fenteno.sample.player.fenteno_android_player.FentenoAndroidPlayerPlugin
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Does the Flutter engine's part for both plug-ins, under Robolectric; not part of the test run. */
@RunWith(RobolectricTestRunner::class)
class PluginsExample {

    @Test
    fun run() {
        // Both plug-ins share this binding, so their handlers sit on one messenger keyed by
        // channel name.
        val binding = FlutterPlugin.FlutterPluginBinding(BinaryMessenger())
        val plugins = mapOf("fenteno_google" to FentenoGooglePlugin(), "fenteno_android_player" to FentenoAndroidPlayerPlugin())
        plugins.values.forEach { it.onAttachedToEngine(binding) }
        for (channel in plugins.keys) {
            for (method in listOf("getPlatformVersion", "openSettings")) {
                // The stub messenger runs the handler inline, so each reply prints before the next
                // send; a channel with no handler makes send return false and prints nothing.
                binding.binaryMessenger.send(channel, MethodCall(method), object : MethodChannel.Result {
                    override fun success(result: Any?) = println("$channel $method -> $result")
                    override fun notImplemented() = println("$channel $method -> not implemented")
                })
            }
        }
        plugins.values.forEach { it.onDetachedFromEngine(binding) }
    }
}
