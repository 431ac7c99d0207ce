// Stand-in for Flutter's engine, which no registry here serves: only what this app names.
package io.flutter.plugin.common

/**
 * Only this callback is declared; Flutter's interface also nests listener interfaces.
 */
interface PluginRegistry {
    interface PluginRegistrantCallback {
        fun registerWith(registry: PluginRegistry)
    }
}
