/*
 * Declares callbacks for per-device events keyed by uid. Every method has an empty default body,
 * so an implementer overrides only the events it needs.
 */
package com.tutk.IOTC

interface KY_SDKListener {
    fun KY_DidReceiveIOCtrlWithUid(uid: String, protocol: Int, data: ByteArray, size: Int) {

    }

    fun KY_DeviceStatus(uid: String, channel: Int, state: Int) {

    }

    fun KY_StartTalkSuccess(uid: String, success: Boolean, method: Int) {

    }


    fun KY_StartListenSuccess(uid: String, success: Boolean) {

    }

    fun KY_DownloadUploadOutput(
        uid: String,
        type: Int,
        filePath: String,
        fileSize: Int,
        completeSize: Int,
        errCode: Int
    ) {

    }
}
