// Stand-in for Flutter's engine, which no registry here serves: only what this app names.
package io.flutter.app

import android.app.Application

/**
 * Empty body: Flutter's class starts the engine loader in onCreate.
 */
open class FlutterApplication : Application()
