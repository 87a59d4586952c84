// Stand-in for the Flutter embedding, which no registry here serves: only what the plug-ins call.
package io.flutter.plugin.common

/** Carries calls by channel name to the handler set on that channel. */
class BinaryMessenger {
    private val handlers = HashMap<String, MethodChannel.MethodCallHandler>()

    fun setMessageHandler(channel: String, handler: MethodChannel.MethodCallHandler?) {
        if (handler == null) handlers.remove(channel) else handlers[channel] = handler
    }

    /** Returns false when no handler is set on [channel]. */
    fun send(channel: String, call: MethodCall, result: MethodChannel.Result): Boolean {
        val handler = handlers[channel] ?: return false
        // Runs the handler inline; Flutter sends encoded bytes, returning nothing.
        handler.onMethodCall(call, result)
        return true
    }
}
