// Stand-in for the Flutter embedding, which no registry here serves: only what the plug-ins call.
package io.flutter.plugin.common

class MethodChannel(private val messenger: BinaryMessenger, private val name: String) {

    fun setMethodCallHandler(handler: MethodCallHandler?) = messenger.setMessageHandler(name, handler)

    interface MethodCallHandler {
        fun onMethodCall(call: MethodCall, result: Result)
    }

    /**
     * Lacks Flutter's error callback.
     */
    interface Result {
        fun success(result: Any?)

        fun notImplemented()
    }
}
