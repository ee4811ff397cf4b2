/*
 * View callback that receives connection state changes as a Boolean.
 */
package com.example

interface ConnectionStateListener : BaseView {
    fun setConnected(isConnected: Boolean)
}
