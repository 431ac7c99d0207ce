/*
 * Finds reachable hosts on the device's Wi-Fi subnet by probing addresses 1 to 254 in parallel.
 * Each found host goes into a shared list as an ip/hostname map, and that list is handed to the
 * callback on the main thread. scanNetwork submits one scanHost task per address to the pool and
 * then shuts the pool down. A watcher thread blocks on every future before posting the result.
 * Because the pool is shut down, scanNetwork works only once per instance.
 */
package com.tormetec.rhettch.hatp.detection

import android.content.Context
import android.net.wifi.WifiManager
import android.os.Handler
import android.os.Looper
import java.net.InetAddress
import java.util.concurrent.Executors
import java.util.concurrent.Future

class NetworkScanner(private val context: Context, private val callback: (List<Map<String, String>>) -> Unit) {

    private val executor = Executors.newFixedThreadPool(12)  // 使用固定数量的线程池

    fun scanNetwork() {
        val devices = mutableListOf<Map<String, String>>()
        val subnet = getSubnet()
        val handler = Handler(Looper.getMainLooper())  // 获取主线程的 Handler
        val futures = mutableListOf<Future<*>>()

        // Skips .0 and .255, the network and broadcast addresses of a /24.
        for (i in 1..254) {
            val future = executor.submit {
                scanHost(subnet, i, devices)
            }
            futures.add(future)
        }

        executor.shutdown()  // 启动完所有任务后关闭线程池

        // 监控线程池的执行状态，并在完成后回调
        Thread {
            // 等待所有线程任务完成
            futures.forEach { it.get() }
            // 在主线程中回调返回设备列表
            handler.post { callback(devices) }
        }.start()
    }

    private fun scanHost(subnet: String, i: Int, devices: MutableList<Map<String, String>>) {
        try {
            val host = "$subnet$i"
            val address = InetAddress.getByName(host)
            if (address.isReachable(200)) {  // timeout = 200ms
                // If reverse lookup finds no name, hostName falls back to the IP text.
                val hostname = address.hostName.replace(".lan", "")
                // Tasks add to the list at the same time, so it is locked; the watcher reads it
                // only after every future has completed.
                synchronized(devices) {
                    devices.add(mapOf("ip" to host, "hostname" to hostname))
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun getSubnet(): String {
        val wifiManager =
            context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
        val dhcp = wifiManager.dhcpInfo
        val networkAddr = dhcp.ipAddress
        return String.format(
            "%d.%d.%d.",
            networkAddr and 0xff,
            (networkAddr shr 8) and 0xff,
            (networkAddr shr 16) and 0xff
        )
    }
}
