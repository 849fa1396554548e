// Stand-in for the camera vendor's P2P SDK (IOTC layer): the LAN search answers with the simulated
// cameras on the LAN (see p2p.SimulatedCameras), at once.
package com.tutk.IOTC

import p2p.SimulatedCameras

object IOTCAPIs {
    /** The cameras with onLan set; [num] receives their count. */
    @JvmStatic
    fun IOTC_Lan_Search(num: IntArray, timeoutMs: Int): Array<st_LanSearchInfo> {
        val found = SimulatedCameras.all().filter { it.onLan }.map { camera ->
            st_LanSearchInfo().apply { UID = camera.uid.toByteArray() }
        }
        if (num.isNotEmpty()) num[0] = found.size
        return found.toTypedArray()
    }

    @JvmStatic
    fun IOTC_Get_Version(version: IntArray) {
        version[0] = 0x04030201
    }
}
