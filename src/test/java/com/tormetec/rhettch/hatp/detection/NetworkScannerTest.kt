/*
 * Tests NetworkScanner with a loopback DHCP address set before each test, covering the subnet
 * prefix it derives and one full scan: that scan's callback runs on the main looper, its hosts
 * fall within .1 to .254, and a second scan is refused while the first runs.
 */
package com.tormetec.rhettch.hatp.detection

import android.net.DhcpInfo
import android.net.wifi.WifiManager
import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.RejectedExecutionException

@RunWith(RobolectricTestRunner::class)
class NetworkScannerTest {
    private val application = RuntimeEnvironment.getApplication()

    @Before
    fun loopbackWifi() {
        shadowOf(application.getSystemService(WifiManager::class.java))
            .setDhcpInfo(DhcpInfo().apply { ipAddress = 0x0100007f })
    }

    @Test
    fun subnetIsTheDhcpAddressFirstThreeParts() {
        assertEquals("127.0.0.", NetworkScanner(application) {}.getSubnet())
    }

    @Test(timeout = 120_000)
    fun scanReportsReachableHostsOnMainThreadAndRejectsASecondScan() {
        var devices: List<Map<String, String>>? = null
        var onMain = false
        val scanner = NetworkScanner(application) {
            onMain = Looper.myLooper() == Looper.getMainLooper()
            devices = it
        }
        scanner.scanNetwork()
        // The second call throws before the first scan has delivered anything, so overlapping
        // scans are rejected rather than queued.
        assertThrows(RejectedExecutionException::class.java) { scanner.scanNetwork() }
        // The callback runs only when the main looper is idled, so this loop has to pump it; the
        // test timeout bounds the wait.
        while (devices == null) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(100)
        }
        assertTrue(onMain)
        assertTrue(devices!!.size > 1)
        assertTrue(devices!!.all { it["ip"]!!.removePrefix("127.0.0.").toInt() in 1..254 })
        assertTrue(mapOf("ip" to "127.0.0.1", "hostname" to "localhost") in devices!!)
    }
}
