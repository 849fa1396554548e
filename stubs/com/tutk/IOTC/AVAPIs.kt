// Stand-in for the camera vendor's P2P SDK (AV layer): IO controls sent by AV index go to the
// simulated camera of that index, like P2PClient.sendIOCtrl.
package com.tutk.IOTC

import p2p.P2PClient

object AVAPIs {
    @JvmStatic
    fun avGetAVApiVer(): Int = 0x04030201

    /** Writes the handle the player takes with setAVAPI. */
    @JvmStatic
    fun avGetAPI3s(api: LongArray) {
        api[0] = 1L
    }

    /** 0 when a session owns [avIndex] (the answer comes later), else -1. */
    @JvmStatic
    fun avSendIOCtrl(avIndex: Int, type: Int, data: ByteArray, len: Int): Int =
        P2PClient.sendIOCtrlToAvIndex(avIndex, type, data.copyOf(len))

    @JvmStatic
    fun avSendIOCtrlExit(avIndex: Int) {}
}
