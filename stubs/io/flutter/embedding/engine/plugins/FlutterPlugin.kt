// Stand-in for the Flutter embedding, which no registry here serves: only what the plug-ins call.
package io.flutter.embedding.engine.plugins

import io.flutter.plugin.common.BinaryMessenger

interface FlutterPlugin {
    fun onAttachedToEngine(binding: FlutterPluginBinding)

    fun onDetachedFromEngine(binding: FlutterPluginBinding)

    /**
     * Only a messenger, unlike Flutter's binding.
     */
    class FlutterPluginBinding(val binaryMessenger: BinaryMessenger)
}
