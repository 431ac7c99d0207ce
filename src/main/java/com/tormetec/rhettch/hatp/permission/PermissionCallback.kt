/*
 * Holds permission-result handlers set through a builder block: setCallBack runs the block on a
 * fresh Builder and stores it in build. Each handler stays null unless its setter is called, and
 * reading build before setCallBack throws.
 */
package com.tormetec.rhettch.hatp.permission

class PermissionCallback {

    lateinit var build: Builder

    /**
     * Each call replaces the earlier builder and drops its handlers.
     */
    fun setCallBack(call: Builder.() -> Unit) {
        val builder = Builder()
        builder.call()
        build = builder
    }

    inner class Builder() {
        internal var onGrantedAllSuccess: (() -> Unit)? = null
        internal var onGrantedHaveError: (() -> Unit)? = null
        internal var onDeniedNever: (() -> Unit)? = null
        internal var onDenied: (() -> Unit)? = null

        fun setOnGrantedAllSuccess(callback: () -> Unit) {
            onGrantedAllSuccess = callback
        }

        fun setOnGrantedHaveError(callback: () -> Unit) {
            onGrantedHaveError = callback
        }

        fun setOnDeniedNever(callback: () -> Unit) {
            onDeniedNever = callback
        }

        fun setOnDenied(callback: () -> Unit) {
            onDenied = callback
        }
    }
}
