/*
 * Application class for the Flutter app that pre-initializes the Umeng SDK when the process
 * starts.
 */
package com.tormetec.rhettch.hatp

import com.umeng.commonsdk.UMConfigure
import io.flutter.app.FlutterApplication
import io.flutter.plugin.common.PluginRegistry

class MyApplication : FlutterApplication(), PluginRegistry.PluginRegistrantCallback {
    override fun onCreate() {
        super.onCreate()

            // Runs after super.onCreate so the application context is ready.
            UMConfigure.preInit(this, "YOUR_UMENG_APP_KEY", "Umeng")

    }
    override fun registerWith(registry: PluginRegistry) {
    }
}
