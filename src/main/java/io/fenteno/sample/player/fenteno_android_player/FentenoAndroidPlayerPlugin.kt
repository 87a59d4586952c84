/*
 * Opens a MethodChannel named fenteno_android_player when attached to a Flutter engine and answers
 * only getPlatformVersion with "Android " plus the device's release string; every other method
 * name is reported as not implemented.
 */
package io.fenteno.sample.player.fenteno_android_player

import android.os.Build
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.MethodChannel.MethodCallHandler
import io.flutter.plugin.common.MethodChannel.Result

class FentenoAndroidPlayerPlugin : FlutterPlugin, MethodCallHandler
{
    private lateinit var channel : MethodChannel

    override fun onAttachedToEngine(flutterPluginBinding: FlutterPlugin.FlutterPluginBinding)
    {
        channel = MethodChannel(flutterPluginBinding.binaryMessenger, "fenteno_android_player")
        channel.setMethodCallHandler(this)
    }

    override fun onMethodCall(call: MethodCall, result: Result)
    {
        if (call.method == "getPlatformVersion")
        {
            result.success("Android ${Build.VERSION.RELEASE}")
        } else
        {
            result.notImplemented()
        }
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding)
    {
        // Clearing the handler stops the engine from routing calls to this instance;
        // onAttachedToEngine must have set channel first, or this lateinit access throws.
        channel.setMethodCallHandler(null)
    }
}
