/*
 * Checks that Robolectric starts the app as MyApplication and that Umeng's static app key and
 * channel already hold the configured values by the time a test runs.
 */
package com.tormetec.rhettch.hatp

import com.umeng.commonsdk.UMConfigure
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class MyApplicationTest {
    @Test
    fun startPreInitialisesUmeng() {
        assertTrue(RuntimeEnvironment.getApplication() is MyApplication)
        assertEquals("YOUR_UMENG_APP_KEY", UMConfigure.sAppkey)
        assertEquals("Umeng", UMConfigure.sChannel)
    }
}
