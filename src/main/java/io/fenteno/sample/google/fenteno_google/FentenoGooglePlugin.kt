/*
 * Registers a MethodChannel named fenteno_google when attached to a Flutter engine and answers
 * only getPlatformVersion, replying with the Android release string, for example "Android 13".
 */
package io.fenteno.sample.google.fenteno_google

import android.os.Build
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.MethodChannel.MethodCallHandler
import io.flutter.plugin.common.MethodChannel.Result

class FentenoGooglePlugin: FlutterPlugin, MethodCallHandler {

  private lateinit var channel : MethodChannel

  override fun onAttachedToEngine(flutterPluginBinding: FlutterPlugin.FlutterPluginBinding)
  {
    channel = MethodChannel(flutterPluginBinding.binaryMessenger, "fenteno_google")
    channel.setMethodCallHandler(this)
  }

  override fun onMethodCall(call: MethodCall, result: Result)
  {
    if (call.method == "getPlatformVersion")
    {
      result.success("Android ${Build.VERSION.RELEASE}")
    } else
    {
      // Any other method name is reported as not implemented, which the Dart caller receives as a
      // MissingPluginException.
      result.notImplemented()
    }
  }

  override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding)
  {
    channel.setMethodCallHandler(null)
  }
}
