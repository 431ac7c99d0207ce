/*
 * Runs the app's permission-then-scan path under Robolectric with the WiFi DHCP address set,
 * pumping the main looper until the scanner reports its device list, then prints each device's ip
 * and hostname.
 */
package com.tormetec.rhettch.hatp

import android.net.DhcpInfo
import android.net.wifi.WifiManager
import android.os.Looper
import com.tormetec.rhettch.hatp.detection.NetworkScanner
import com.tormetec.rhettch.hatp.permission.PermissionCallback
import com.umeng.commonsdk.UMConfigure
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Plays the Flutter side: starts the app under Robolectric and runs its jobs on loopback only. */
@RunWith(RobolectricTestRunner::class)
class Example {
    @Test
    fun run() {
        println("Umeng key ${UMConfigure.sAppkey}, channel ${UMConfigure.sChannel}")
        val application = RuntimeEnvironment.getApplication()
        shadowOf(application.getSystemService(WifiManager::class.java))
            .setDhcpInfo(DhcpInfo().apply { ipAddress = 0x0100007f })  // 127.0.0.1
        var devices: List<Map<String, String>>? = null
        val permission = PermissionCallback()
        permission.setCallBack {
            setOnGrantedAllSuccess { NetworkScanner(application) { devices = it }.scanNetwork() }
            setOnDenied { println("permission denied") }
        }
        // Calls the granted callback directly, so no system permission request takes place; if no
        // callback was set, ?. makes this do nothing.
        permission.build.onGrantedAllSuccess?.invoke()
        // Waits at most 1200 × 100 ms, about two minutes; each idle() runs queued main-looper
        // tasks, which is where the scanner's result arrives, and the loop stops once devices is
        // set.
        for (i in 1..1200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (devices != null) break
            Thread.sleep(100)
        }
        devices?.forEach { println("${it["ip"]} ${it["hostname"]}") }
        // Prints "no devices" when the scan never reported within the wait.
        println("${devices?.size ?: "no"} devices")
    }
}
