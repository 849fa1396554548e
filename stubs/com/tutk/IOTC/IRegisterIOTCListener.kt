// Stand-in for the camera vendor's older IOTC SDK: the listener the older Camera calls back.
package com.tutk.IOTC

interface IRegisterIOTCListener {
    fun receiveFrameData(camera: Camera, avChannel: Int, frameSize: Int, frameNumber: Int, isIframe: Boolean)
    fun receiveFrameDataForMediaCodec(camera: Camera, avChannel: Int, buf: ByteArray, length: Int, frmNo: Int,
                                      headerFrame: ByteArray, isIframe: Boolean, codecID: Int)
    fun receiveFrameInfo(camera: Camera, avChannel: Int, bitRate: Long, frameRate: Int, onlineCount: Int,
                         frameCount: Int, incompleteFrameCount: Int)
    /** [state]: 1 connecting, 2 connected, 3 disconnected, 4 unknown device, 5 wrong password, 6 timeout, 8 failed. */
    fun receiveSessionInfo(camera: Camera, state: Int)
    fun receiveChannelInfo(camera: Camera, channel: Int, state: Int)
    fun receiveIOCtrlData(camera: Camera, channel: Int, type: Int, data: ByteArray)
    fun retStartChannel(camera: Camera, avChannel: Int, resultCode: Int)
    fun retStartListen(camera: Camera, avChannel: Int, result: Boolean?)
    fun debugSessionInfo(camera: Camera, channel: Int)
    fun debugChannelInfo(camera: Camera, channel: Int, info: Int)
    fun debugIOCtrlData(camera: Camera, channel: Int, type: Int, data: Int, buf: ByteArray)
}
