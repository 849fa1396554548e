package com.tutk.IOTC

import tv.danmaku.ijk.media.player.widget.media.IjkVideoView

/**
 * The camera operations of one device (KYCamera). The defaults are what its callers leave out:
 * a connection without the video-quality flag, a disconnect of the default channel.
 */
interface IKalaSDK {
    fun KY_Connect(uid: String, password: String, AVChannel: Int, VideoQuality: Boolean = false)
    fun KY_Disconnect(AVChannel: Int = KYCamera.DEFAULT_AV_CHANNEL)
    fun KY_registerSDKListener(listener: KY_SDKListener)
    fun KY_unRegisterSDKListener(listener: KY_SDKListener)
    fun KY_SetHWDecodingAbility(AVChannel: Int, bHWdecode: Boolean): Boolean
    fun KY_getSdDownloadUrl(AVChannel: Int, timestamp: Long): String
    /** Sends [data] as IO-control type [AVChannel] (every caller passes the type here). */
    fun KY_SendIOCtrlToChannel(AVChannel: Int, data: ByteArray)
    fun KY_Snapshot(AVChannel: Int, fileName: String): Boolean
    fun KY_StartRecording(AVChannel: Int, isOn: Boolean, filePath: String?): Boolean
    fun KY_StartListen(AVChannel: Int, isOn: Boolean)
    fun KY_StartTalk(AVChannel: Int, VideoQuality: Boolean, isOn: Boolean)
    fun TK_sendJsonIOCtrlToChannel(jsonRequest: String, timeout: Long): String?
    fun KY_startPlayer(ijkVideoView: IjkVideoView, AVChannel: Int, forceSoft: Boolean, recordStart: Long,
                       url: String?, options: MutableMap<String, String>?, sendVideoIOCmd: Boolean)
    fun KY_stopPlayer(AVChannel: Int)
}
