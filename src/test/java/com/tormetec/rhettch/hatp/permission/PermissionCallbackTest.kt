/*
 * Pins PermissionCallback's builder contract: build is unset until setCallBack runs, it holds only
 * the callbacks named in the latest block with the rest null, and each setCallBack replaces the
 * whole set rather than merging.
 */
package com.tormetec.rhettch.hatp.permission

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class PermissionCallbackTest {
    @Test(expected = UninitializedPropertyAccessException::class)
    fun buildBeforeSetCallBackThrows() {
        PermissionCallback().build
    }

    @Test
    fun buildHoldsOnlyTheLatestBlocksCallbacks() {
        val calls = mutableListOf<String>()
        val permission = PermissionCallback()
        permission.setCallBack {
            setOnGrantedAllSuccess { calls += "granted" }
            setOnDenied { calls += "denied" }
        }
        permission.build.onGrantedAllSuccess!!()
        permission.build.onDenied!!()
        assertNull(permission.build.onGrantedHaveError)
        assertNull(permission.build.onDeniedNever)

        // The second block replaces the first, so the earlier granted callback becomes null
        // instead of being kept.
        permission.setCallBack { setOnDeniedNever { calls += "never" } }
        permission.build.onDeniedNever!!()
        assertNull(permission.build.onGrantedAllSuccess)
        assertEquals(listOf("granted", "denied", "never"), calls)
    }
}
