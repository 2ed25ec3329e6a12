// Stand-in for the Flutter engine's MethodChannel (a host program, not served by any registry):
// only the reply type that the plugin answers through.
package io.flutter.plugin.common

class MethodChannel {
    /** The pending reply to a call from the Flutter side. */
    interface Result {
        fun error(errorCode: String, errorMessage: String?, errorDetails: Any?)
    }
}
