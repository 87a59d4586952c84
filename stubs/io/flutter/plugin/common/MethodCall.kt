// Stand-in for the Flutter embedding, which no registry here serves: only what the plug-ins call.
package io.flutter.plugin.common

/**
 * Lacks Flutter's arguments field.
 */
class MethodCall(val method: String)
