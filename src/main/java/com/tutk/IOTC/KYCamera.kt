/*
 * Manages a peer-to-peer session with one camera UID at a time. KY_Connect stores the UID and
 * password and creates a per-channel KYAVChannel record. P2PClient then reports session, connect
 * and client-start results through mOnP2PClientListener, which maps SDK error codes to KY_STATE_*
 * values and passes them to every registered KY_SDKListener. KY_startPlayer builds an avapi source
 * for a channel's player view, and local capture through MediaEngine is sent back out through
 * mOnMediaListener. The channel list, mUid and mPassword are shared by all of this, so KY_Connect
 * must come before player, talk or IOCtrl calls, and each callback ignores events for any other
 * UID.
 */
package com.tutk.IOTC

import android.graphics.Bitmap
import android.media.MediaRecorder.AudioSource
import android.os.Build
import callback.InitCallback
import callback.TimeRuleRepository
import capture.MediaListener
import codec.CodecType
import com.tutk.p2p.utils.DeviceSettings
import ioctrl.ByteReader
import ioctrl.IOCtrlType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import r4.Logger
import media.MediaEngine
import media.PreviewView
import p2p.P2PClient
import params.AudioParams
import params.VideoParams
import tv.danmaku.ijk.media.player.widget.media.IjkVideoView
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Each instance hooks itself into P2P callbacks when it is built and filters incoming events
 * against mUid.
 */
class KYCamera : IKalaSDK {
    /**
     * Copy-on-write lists let callbacks iterate while the app registers listeners or disconnects
     * channels, without a ConcurrentModificationException.
     */
    private val mSimpleIRegisterKalaySDKListeners = CopyOnWriteArrayList<KY_SDKListener>()

    /**
     * Per-channel state keyed by avChannel; KY_Connect and KY_startPlayer both look up an existing
     * record before adding one, so each avChannel has at most one record.
     */
    class KYAVChannel {
        var avChannel = 0
        // True when frames are decoded in software; KY_Snapshot and getCurrentBitmap then read
        // view.frame instead of capturing the surface.
        var isSoft: Boolean = false
        // Set only on the KY_startPlayer branch that sends 0x1FF; KY_stopPlayer checks it so it
        // sends the matching 0x2FF once, and clears it.
        var sendVideoCommand: Boolean = false //是否主动向设备发送出流命令
        var mIjkVideoView: IjkVideoView? = null
        // Filled from the audio-format IOCtrl with the int at offset 4 of its payload, and used as
        // the codec when talk starts.
        var mAudioSpeakCodec = 0
        // Sample byte from offset 8 of the same payload; KY_StartTalk turns it into a rate through
        // AudioUtils.getAudioSampleRate.
        var mAudioSample: Int = 0
        // True only when the audio-format payload has at least 12 bytes and byte 11 equals 1; it
        // selects the startSpeakingMain/stopSpeakingMain calls over the plain ones.
        var avServChannelMain = false
        // Set from the client-start result and used for the av-index URL parameter and the
        // 0x1FF/0x2FF commands.
        var avIndex = 0
        // Bits per sample handed to AudioParams in KY_StartTalk; nothing in this class changes it.
        var audioAvFrameDataBits: Int = 16
    }

    private val mKYAVChannels = CopyOnWriteArrayList<KYAVChannel>()
    /**
     * UID of the current session, set by KY_Connect and compared in every P2P callback, so one
     * instance serves one device even across several channels.
     */
    private var mUid: String? = null
    private var mPassword: String? = null
    /**
     * Loop that feeds decoded audio to echo cancellation; KY_IsOpenAEC(false), KY_stopPlayer and
     * each new startAEC cancel it.
     */
    private var aecJob: Job? = null
    /**
     * Loop condition of aecJob; clearing it ends the loop at its next 20 ms check even without a
     * cancel.
     */
    private var useAec: Boolean = false
    /**
     * Saved by KY_startVideo so that KY_switchVideo can restart the encoder with the same encode
     * type.
     */
    private var format: PreviewFormat? = null

    companion object {
        /**
         * States passed to KY_SDKListener.KY_DeviceStatus; the P2P callbacks below map SDK error
         * codes onto them.
         */
        const val KY_STATE_NONE: Int = 0
        const val KY_STATE_CONNECTING: Int = 1
        const val KY_STATE_CONNECTED: Int = 2
        const val KY_STATE_DISCONNECTED: Int = 3
        const val KY_STATE_UNKNOWN_DEVICE: Int = 4
        const val KY_STATE_WRONG_PASSWORD: Int = 5
        const val KY_STATE_TIMEOUT: Int = 6
        const val KY_STATE_UNSUPPORTED: Int = 7
        const val KY_STATE_CONNECT_FAILED: Int = 8
        const val KY_STATE_UNKNOWN_LICENSE: Int = 9
        const val KY_STATE_SLEEP: Int = 10
        const val KY_STATE_DEVICE_MAX_SESSION: Int = 11
        const val KY_STATE_POOR_NETWORKSIGNAL: Int = 12
        const val KY_STATE_WRONG_AUTH_KEY: Int = 13
        private const val TAG = "KYCamera"

        /**
         * Companion values shared by all instances; KY_StartTalk reads them when it starts audio
         * capture.
         */
        var audioSpeakSource: Int = AudioSource.MIC
        var audioSpeakGain: Float = 1F

        /**
         * Synchronized on the companion, so only one LAN search runs at a time; the one-element
         * IntArray is passed as an out argument whose value is not read.
         */
        @Synchronized
        fun KY_LanSearch(nTimeout: Int): Array<st_LanSearchInfo> {
            return IOTCAPIs.IOTC_Lan_Search(IntArray(1), nTimeout)
        }

        fun KY_GetSDKVersion(): String {
            return ""
        }

        /**
         * Suspends in P2PClient and returns its status code unchanged.
         */
        suspend fun KY_CheckOnline(uid: String, channel: Long): Int {
            return P2PClient.checkOnline(uid, channel);
        }

        /**
         * A negative init code goes to onFailure, an empty licenseKey succeeds at once, and
         * otherwise checkLicenseKey decides between onFailure and onSuccess. MediaEngine is
         * initialized right after the P2P initialize call returns and does not wait for its
         * result; its result callback does nothing.
         */
        fun KY_InitIOTC(
            privateKey: String, licenseKey: String, onSuccess: (() -> Unit)? = null,
            onFailure: ((Int) -> Unit)? = null
        ) {
            P2PClient.initialize(privateKey, object : InitCallback {
                override fun result(code: Int, endTime: Long, msg: String?) {
                    Logger.info(
                        TAG,
                        "KY_InitIOTC code:$code endTime:$endTime msg:$msg"
                    );
                    if (code < 0) {
                        onFailure?.invoke(code);
                        return;
                    }

                    if (licenseKey.isEmpty()) {
                        onSuccess?.invoke();
                        return;
                    }
                    //check license key
                    if (P2PClient.checkLicenseKey(licenseKey) < 0) {
                        onFailure?.invoke(code)
                        return
                    } else {
                        onSuccess?.invoke();
                        return;
                    }
                }
            })

            MediaEngine.getInstance().initialize(privateKey) { _, _, _ ->

            }

            Logger.info(TAG, "KY_InitIOTC getIOTCAPis():" + KY_getIOTCAPis())
            Logger.info(TAG, "KY_InitIOTC getAVAPis():" + KY_getAVAPis())
        }

        private fun KY_getAVAPis(): String {
            val version = AVAPIs.avGetAVApiVer()
            val bytes = ByteArray(4)
            bytes[0] = (version shr 24).toByte()
            bytes[1] = (version shr 16).toByte()
            bytes[2] = (version shr 8).toByte()
            bytes[3] = version.toByte()
            return StringBuffer().append(bytes[0].toInt() and 0xFF).append(".")
                .append(bytes[1].toInt() and 0xFF).append(".").append(bytes[2].toInt() and 0xFF)
                .append(".").append(bytes[3].toInt() and 0xFF).toString()
        }

        /**
         * Same dotted formatting for the IOTC version, read through a one-element out array.
         */
        private fun KY_getIOTCAPis(): String {
            val version = IntArray(1)
            IOTCAPIs.IOTC_Get_Version(version)
            val bytes = ByteArray(4)
            bytes[0] = (version[0] shr 24).toByte()
            bytes[1] = (version[0] shr 16).toByte()
            bytes[2] = (version[0] shr 8).toByte()
            bytes[3] = version[0].toByte()
            return StringBuffer().append(bytes[0].toInt() and 0xFF).append(".")
                .append(bytes[1].toInt() and 0xFF).append(".").append(bytes[2].toInt() and 0xFF)
                .append(".").append(bytes[3].toInt() and 0xFF)
                .toString()
        }

        /**
         * Changes the shared companion values, so the new source and gain apply to the next
         * KY_StartTalk on any instance and not to capture that is already running.
         */
        fun KY_setSoundToDeviceCaptureSource(source: Int, gain: Float) {
            this.audioSpeakSource = source
            this.audioSpeakGain = gain
        }


        fun KY_setDtls(uid: String, dtls: Int) {
            DeviceSettings.setDtls(uid, dtls)
        }

        fun KY_getAuthKey(uid: String): String {
            return DeviceSettings.getAuthKey(uid)
        }

        fun KY_setAuthKey(uid: String, authKey: String, preferAudioIn: Boolean) {
            DeviceSettings.setAuthKey(uid, authKey, preferAudioIn)
        }

        fun TK_creatUid40(uid: String, certKey: String): String {
            return P2PClient.createUid40(uid, certKey);
        }

        fun TK_getUid20(uid: String): String {
            return P2PClient.getUid20(uid)
        }

        /**
         * A UID longer than 20 characters yields its first 20 characters, so a 40-character UID
         * gives its leading half; a UID of 20 characters or fewer gets DEFAULT_CERT_KEY.
         */
        fun TK_getCertKey(uid: String): String {
            if (uid.length <= 20) {
                return DEFAULT_CERT_KEY;
            }
            return uid.substring(0, 20);
        }

        /**
         * Accepts only the integer values of the four listed region entries and passes on the
         * matching enum; any other value returns -1 without calling the SDK.
         */
        fun KY_SetMasterRegion(myRegion: Int): Int {
            val ret = when (myRegion) {
                TUTKRegion.REGION_RESERVED.value -> TUTKGlobalAPIs.TUTK_SDK_Set_Region(
                    TUTKRegion.REGION_RESERVED
                )

                TUTKRegion.REGION_CN.value -> TUTKGlobalAPIs.TUTK_SDK_Set_Region(
                    TUTKRegion.REGION_CN
                )

                TUTKRegion.REGION_EU.value -> TUTKGlobalAPIs.TUTK_SDK_Set_Region(
                    TUTKRegion.REGION_EU
                )

                TUTKRegion.REGION_US.value -> TUTKGlobalAPIs.TUTK_SDK_Set_Region(
                    TUTKRegion.REGION_US
                )

                else -> -1
            }
            return ret
        }

        fun KY_UninitIOTC() {
            P2PClient.uninitialize()
        }

        fun KY_SetSdkLog(dirPath: String, level: LogLevel) {
            P2PClient.setSdkLog(dirPath, level)
        }

        const val KYPRIVATE_KEY_ERROR_NO_VALID: Int = -10000
        const val KYPRIVATE_KEY_ERROR_EXPIRE: Int = -10003
        /**
         * The main channel: only it carries local video out, KY_Disconnect(0) stops capture along
         * with it, and it supplies the av-index for playback and channel-0 live URLs.
         */
        const val DEFAULT_AV_CHANNEL = 0

        const val DEFAULT_CERT_KEY = "TUTKKALAY20000000000"

    }

    /**
     * Receives encoded frames from MediaEngine capture and sends them over the session of mUid.
     */
    private val mOnMediaListener = object : MediaListener {
        override fun onAudioEncodeCallback(
            encodeBytes: ByteArray?, encodeLength: Int, timeStamp: Long
        ) {
            Logger.info(
                TAG,
                "===   AEC ===    onAudioEncodeCallback    encodeLength:$encodeLength  timeStamp:$timeStamp"
            )
            // Audio is sent on every known channel of mUid, so a talk started on one channel also
            // reaches the others.
            for (mKYAVChannel in mKYAVChannels) {
                P2PClient.sendAudioData(
                    mUid,
                    mKYAVChannel.avChannel,
                    encodeBytes,
                    encodeLength,
                    timeStamp
                )
            }
        }

        override fun onVideoEncodeCallback(
            encodeBytes: ByteArray,
            encodeLength: Int,
            frameIndex: Int,
            keyFrame: Boolean,
            timeStamp: Long
        ) {
            // Video is sent only on DEFAULT_AV_CHANNEL; if that record does not exist, the frame
            // is dropped.
            mKYAVChannels.find {
                it.avChannel == DEFAULT_AV_CHANNEL
            }?.let { channel ->
                P2PClient.sendVideoData(
                    mUid, channel.avChannel, encodeBytes, keyFrame, timeStamp
                );
            }
        }
    }

    private val mOnP2PClientListener = object : TimeRuleRepository {

        // Two IOCtrl types are handled here before every IOCtrl for mUid goes to all listeners.
        // Audio format needs 9 bytes: a codec int at 0, a format int at 4 and a sample byte at 8,
        // applied to all channels. Channel switch needs 8 bytes, with the channel at 0 and on/off
        // at 4, and it is answered only when that channel is known.
        override fun receiveIOCtrlDataInfo(uid: String, type: Int, data: ByteArray) {
            if (mUid != uid) {
                return
            }
            if (type == IOCtrlType.audioFormatType() && data.size >= 9) {
                val speak_codec: Int = ByteReader.readInt(data, 0)
                val audioFrameFormat: Int = ByteReader.readInt(data, 4)
                val audioFrameSample: Byte = data[8]
                mKYAVChannels.forEach {
                    // The int at offset 4, not the one at offset 0, becomes the talk codec.
                    it.mAudioSpeakCodec = audioFrameFormat
                    it.mAudioSample = audioFrameSample.toInt()
                    // Byte 11 is optional; a shorter payload resets the flag to false.
                    it.avServChannelMain =
                        if (data.size >= 12 && data[11].toInt() == 1) true else false
                    Logger.info(
                        TAG,
                        "receiveIOCtrlDataInfo format:" + audioFrameFormat + " sample:" + audioFrameSample.toInt()
                    )
                }
            } else if (type == IOCtrlType.channelSwitchType() && data.size >= 8) {
                val av_channel = ByteReader.readInt(data, 0)
                val on_off = ByteReader.readInt(data, 4)
                mKYAVChannels.find {
                    it.avChannel == av_channel
                }?.let {
                    P2PClient.sendIOCtrl(
                        uid,
                        IOCtrlType.channelSwitchRespType(),
                        IOCtrlType.ChannelSwitchCommand.create(av_channel, on_off)
                    )
                }
            }

            mSimpleIRegisterKalaySDKListeners.forEach {
                it.KY_DidReceiveIOCtrlWithUid(uid, type, data, data.size)
            }
        }

        // A non-negative Channel means client start succeeded and negative values are error codes.
        // The record lookup compares avChannel with avIndex, sets unencrypted H.264 video and
        // unencrypted audio params, stores Channel as the record's avIndex, and then sends the
        // client-start IOCtrl.
        override fun receiveClientStartInfo(uid: String, Channel: Int, avIndex: Int) {
            if (mUid != uid) {
                return
            }
            val ret: Int
            if (Channel >= 0) {
                mKYAVChannels.find {
                    it.avChannel == avIndex
                }?.let {
                    val videoParams = VideoParams()
                    videoParams.setCodec(CodecType.fromMime("video/avc"))
                    videoParams.setEncrypt(false)
                    P2PClient.setVideoParams(uid, avIndex, videoParams)

                    val audioParams = AudioParams()
                    audioParams.setEncrypt(false)
                    P2PClient.setAudioParams(mUid, avIndex, audioParams)

                    // This result becomes the avIndex used later by URLs and by the 0x1FF/0x2FF
                    // commands.
                    it.avIndex = Channel
                    P2PClient.sendIOCtrl(
                        mUid,
                        IOCtrlType.clientStartType(),
                        IOCtrlType.ClientStartCommand.create(avIndex)
                    )
                }
                // CONNECTED is reported even when no channel record matched.
                ret = KY_STATE_CONNECTED
            } else if (Channel == -20040) {
                ret = KY_STATE_WRONG_PASSWORD
            } else if (Channel == -20016 || Channel == -20011) {
                ret = KY_STATE_TIMEOUT
            } else if (Channel == -20009) {
                ret = KY_STATE_WRONG_PASSWORD
            } else {
                ret = KY_STATE_DISCONNECTED
            }
            // Reported with avIndex, whereas session and connect failures below report channel 0.
            mSimpleIRegisterKalaySDKListeners.forEach { listener ->
                listener.KY_DeviceStatus(uid, avIndex, ret)
            }
        }

        // Stores the connection mode from every check for mUid; only a negative errNo is reported,
        // with -23 and -13 as TIMEOUT and everything else as CONNECT_FAILED.
        override fun receiveSessionCheckInfo(uid: String, sinfo: St_SInfoEx, errNo: Int) {
            if (mUid != uid) {
                return
            }
            connectMode = sinfo.Mode;
            if (errNo >= 0) {
                return
            }
            var ret: Int;
            if (errNo == -23
                || errNo == -13
            ) {
                ret = KY_STATE_TIMEOUT
            } else {
                ret = KY_STATE_CONNECT_FAILED
            }
            mSimpleIRegisterKalaySDKListeners.forEach { listener ->
                listener.KY_DeviceStatus(uid, 0, ret)
            }
        }

        // A non-negative sid reports nothing here, because success is reported from
        // receiveClientStartInfo. A negative sid maps to a state, for example -48 gives
        // DEVICE_MAX_SESSION, and unlisted codes give CONNECT_FAILED.
        override fun receiveConnectInfo(uid: String, sid: Int) {
            if (mUid != uid) {
                return
            }
            if (sid >= 0) {
                return
            }
            val ret: Int
            if (sid == -22) {
                ret = KY_STATE_DISCONNECTED
            } else if (sid == -13) {
                ret = KY_STATE_TIMEOUT
            } else if (sid == -40) {
                ret = KY_STATE_UNSUPPORTED
            } else if (sid == -10) {
                ret = KY_STATE_UNKNOWN_LICENSE
            } else if (sid == -48) {
                ret = KY_STATE_DEVICE_MAX_SESSION
            } else if (sid == -42) {
                ret = KY_STATE_POOR_NETWORKSIGNAL
            } else if (sid == -64) {
                ret = KY_STATE_SLEEP
            } else if (sid == -23) {
                ret = KY_STATE_TIMEOUT
            } else if (sid == -46) {
                ret = KY_STATE_WRONG_AUTH_KEY
            } else if (sid == -19) {
                ret = KY_STATE_POOR_NETWORKSIGNAL // 信号不良
            } else if (sid == -15) {
                ret = KY_STATE_UNKNOWN_DEVICE
            } else {
                ret = KY_STATE_CONNECT_FAILED
            }
            mSimpleIRegisterKalaySDKListeners.forEach { listener ->
                listener.KY_DeviceStatus(uid, 0, ret)
            }
        }

        // Passes listen results for mUid to the listeners without the channel argument.
        override fun starListeningSuccess(uid: String, start: Boolean, channel: Int) {
            if (mUid != uid) {
                return
            }
            mSimpleIRegisterKalaySDKListeners.forEach {
                it.KY_StartListenSuccess(uid, start)
            }
        }

        // Unlike listen results, talk results keep the channel.
        override fun startSpeakingSuccess(uid: String, start: Boolean, channel: Int) {
            if (mUid != uid) {
                return
            }
            mSimpleIRegisterKalaySDKListeners.forEach {
                it.KY_StartTalkSuccess(uid, start, channel)
            }
        }

        override fun downloadUploadOutput(uid: String, type: Int, cache: String, curr: Int, total: Int, errCode: Int) {
            if (mUid != uid) {
                return
            }
            mSimpleIRegisterKalaySDKListeners.forEach {
                it.KY_DownloadUploadOutput(uid, type, cache, curr, total, errCode)
            }
        }

    }

    /**
     * Registration happens at construction, so callbacks can arrive before any KY_Connect; until
     * mUid is set, the UID checks drop them.
     */
    init {
        P2PClient.registerListener(mOnP2PClientListener)
        MediaEngine.getInstance().setMediaListener(mOnMediaListener)
    }

    /**
     * Written from the P2P callback in receiveSessionCheckInfo and read by callers; it stays -1
     * until the first session check for mUid.
     */
    @Volatile
    var connectMode: Int = -1;

    /**
     * Reuses or creates the channel record and then overwrites mUid and mPassword, so every
     * existing channel's later calls go to the latest UID. Results arrive asynchronously through
     * mOnP2PClientListener.
     */
    override fun KY_Connect(uid: String, password: String, AVChannel: Int, VideoQuality: Boolean) {
        var target = mKYAVChannels.find {
            it.avChannel == AVChannel
        };
        if (target == null) {
            target = KYAVChannel();
            target.avChannel = AVChannel;
            mKYAVChannels.add(target);
        }

        mUid = uid;
        mPassword = password;

        P2PClient.connect(uid, password, target.avChannel);
    }

    /**
     * Channel 0 also stops audio capture and video encoding, and then only the channel-0 record is
     * closed; any other value closes every record. Each closed record is disconnected, its player
     * is stopped and dropped, and it is removed from the list.
     */
    override fun KY_Disconnect(AVChannel: Int) {
        Logger.debug(TAG, "KY_Disconnect  $AVChannel ")
        if (AVChannel == 0) {
            MediaEngine.getInstance().stopAudioCapture()
            MediaEngine.getInstance().stopVideoEncode()
        }

        val deleteList = mutableListOf<KYAVChannel>();
        mKYAVChannels.forEach {
            if (AVChannel == 0) {
                if (AVChannel != it.avChannel) {
                    return@forEach;//kotlin中模拟continue
                }
            }
            deleteList.add(it);
        }

        deleteList.forEach { channel ->
            P2PClient.disconnect(mUid, channel.avChannel)
            channel.mIjkVideoView?.stopPlayback();
            channel.mIjkVideoView = null
        }

        mKYAVChannels.removeAll(deleteList);
    }

    /**
     * A duplicate is rejected with an error log, so each listener receives each event once.
     */
    override fun KY_registerSDKListener(listener: KY_SDKListener) {
        if (mSimpleIRegisterKalaySDKListeners.contains(listener) == false) {
            mSimpleIRegisterKalaySDKListeners.add(listener)
        } else {
            Logger.error(TAG, "KY_registerSDKListener error! this listener already register")
        }
    }

    override fun KY_unRegisterSDKListener(listener: KY_SDKListener) {
        if (mSimpleIRegisterKalaySDKListeners.contains(listener)) {
            mSimpleIRegisterKalaySDKListeners.remove(listener)
        } else {
            Logger.error(TAG, "KY_unRegisterSDKListener error! not found this listener")
        }
    }

    override fun KY_SetHWDecodingAbility(AVChannel: Int, bHWdecode: Boolean): Boolean {
        // TODO 未完成
        return false
    }

    /**
     * For a known channel, builds a playback URL from the current session id, the password, the
     * start timestamp and the record's avIndex; an unknown channel gets an empty string.
     */
    override fun KY_getSdDownloadUrl(AVChannel: Int, timestamp: Long): String {
        val session = mUid?.let { P2PClient.getSessionId(it) }
        val channel = mKYAVChannels.find {
            it.avChannel == AVChannel
        }?.let {
            return "avapi://tutk.com/playback?session-id=${session}&channel=1&account=admin&password=${mPassword}&start-time=${timestamp}&av-index=${it.avIndex}"

        }
        return ""
    }

    override fun KY_SendIOCtrlToChannel(AVChannel: Int, data: ByteArray) {
        P2PClient.sendIOCtrl(mUid, AVChannel, data)
    }

    /**
     * Software-decoded channels convert the last frame, while hardware ones capture the surface.
     * Returns false when the channel, view or bitmap is missing or when saveImage fails.
     */
    override fun KY_Snapshot(AVChannel: Int, fileName: String): Boolean {
        mKYAVChannels.find {
            it.avChannel == AVChannel
        }?.let { channel ->
            channel.mIjkVideoView?.let { view ->
                var bitmap: Bitmap? = null
                if (channel.isSoft) {
                    if (view.frame != null) {
                        bitmap = view.toBitmap(view.frame)
                    }
                } else {
                    bitmap = view.surfaceViewAsBitmap
                }
                return saveImage(fileName, bitmap);
            }
            return false
        }
        return false
    }

    override fun KY_StartRecording(
        AVChannel: Int,
        isOn: Boolean, filePath: String?
    ): Boolean {
        return KY_StartRecording(AVChannel, isOn, filePath, false)
    }

    /**
     * Returns true only when the channel has a view and its start or stop call returns 0; master
     * goes through to startVideoRecord, and the override above passes false.
     */
    fun KY_StartRecording(
        AVChannel: Int,
        isOn: Boolean, filePath: String?, master: Boolean
    ): Boolean {
        mKYAVChannels.find {
            it.avChannel == AVChannel
        }?.let { channel ->
            Logger.debug(TAG, "startRecord KY_StartRecording isOn:" + isOn + " ")
            if (isOn) {
                if (channel.mIjkVideoView?.startVideoRecord(
                        filePath, 0, master
                    ) == 0
                ) {
                    return true
                }
            } else {
                if (channel.mIjkVideoView?.stopVideoRecord() == 0) {
                    return true
                }
            }
            return false
        }
        return false
    }

    /**
     * Sends IOCtrl 0x300 to start listening and 0x301 to stop, with the channel as payload; the
     * result comes back through starListeningSuccess.
     */
    override fun KY_StartListen(AVChannel: Int, isOn: Boolean) {
        if (isOn) {
            Logger.info(TAG, "KY_StartListen   TUTKP2P.TK_client_startListene")
            P2PClient.sendIOCtrl(mUid, 0x300, IOCtrlType.ChannelCommand.create(AVChannel))
        } else {
            P2PClient.sendIOCtrl(mUid, 0x301, IOCtrlType.ChannelCommand.create(AVChannel))
        }
    }

    /**
     * Starting applies the channel's codec, sample and bit depth from the last audio-format
     * IOCtrl, starts capture with the companion source and gain, and then speaks on the main or
     * normal path according to avServChannelMain. Captured audio reaches the device through
     * onAudioEncodeCallback. An unknown channel does nothing.
     */
    override fun KY_StartTalk(AVChannel: Int, VideoQuality: Boolean, isOn: Boolean) {
        mKYAVChannels.find {
            it.avChannel == AVChannel
        }?.let { channel ->
            if (isOn) {
                val audioParams = AudioParams()
                audioParams.setEncrypt(false)
                audioParams.setDataBits(channel.audioAvFrameDataBits)
                audioParams.setCodec(channel.mAudioSpeakCodec)
                audioParams.setSample(channel.mAudioSample)
                P2PClient.setAudioParams(mUid, AVChannel, audioParams)
                MediaEngine.getInstance().startAudioCapture(
                    AudioUtils.getAudioSampleRate(audioParams.getSample()),
                    audioParams.getDataBits(),
                    audioParams.getCodec(),
                    -1, audioSpeakGain, audioSpeakSource
                )
                if (channel.avServChannelMain) {
                    P2PClient.startSpeakingMain(mUid, AVChannel)
                } else {
                    P2PClient.startSpeaking(mUid, AVChannel, VideoQuality)
                }
            } else {
                MediaEngine.getInstance().stopAudioCapture()
                if (channel.avServChannelMain) {
                    P2PClient.stopSpeakingMain(mUid, AVChannel)
                } else {
                    P2PClient.stopSpeaking(mUid, AVChannel)
                }
            }
        }
    }

    /**
     * Returns whatever P2PClient.sendJsonIOCtrl returns for mUid, null included.
     */
    override fun TK_sendJsonIOCtrlToChannel(jsonRequest: String, timeout: Long): String? {
        return P2PClient.sendJsonIOCtrl(mUid, jsonRequest, timeout)
    }


    /**
     * Binds the view to the channel, creating the record if needed, gives it the AV API handle and
     * account id, picks a decoder, and then picks a source. recordStart > 0 gives playback, a
     * non-empty url is used as is, and channel 0 gives live view. Any other channel either sends
     * 0x1FF and uses easy mode, or uses a session-based live URL.
     */
    override fun KY_startPlayer(
        ijkVideoView: IjkVideoView,
        AVChannel: Int,
        forceSoft: Boolean,
        recordStart: Long,
        url: String?,
        options: MutableMap<String, String>?,
        sendVideoIOCmd: Boolean
    ) {
        var channel = mKYAVChannels.find { it.avChannel == AVChannel }
        if (channel == null) {
            channel = KYAVChannel()
            channel.avChannel = AVChannel;
            mKYAVChannels.add(channel);
        }


        channel.mIjkVideoView = ijkVideoView;
        val avAPI3s = LongArray(1)
        AVAPIs.avGetAPI3s(avAPI3s);
        val accountp2pid = DeviceSettings.getAccountP2PId(mUid ?: "");
        channel.mIjkVideoView?.setAVAPI(avAPI3s[0], 3, accountp2pid);

        // Software decoding is used on request or below Android N (API 24); it turns on frame
        // access, so snapshots read view.frame.
        if (forceSoft || Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.N) {
            channel.isSoft = true;
            channel.mIjkVideoView?.enableGetFrame();
        } else {
            channel.isSoft = false;
            channel.mIjkVideoView?.enableMediaCodec();
        }

        val session = mUid?.let { P2PClient.getSessionId(it) }
        // Playback and channel-0 live URLs take their av-index from the channel-0 record, not from
        // the channel being played.
        var chnl = mKYAVChannels.find { it.avChannel == DEFAULT_AV_CHANNEL }
        val avIndex = chnl?.avIndex

        // Example: recordStart 5000 selects playback with low delay off; recordStart 0, a null url
        // and channel 0 select live view with low delay on.
        val source: String = if (recordStart > 0) {
            channel.mIjkVideoView?.setLowDelay(false);
            channel.sendVideoCommand = false;
            "avapi://tutk.com/playback?" + "session-id=" + session + "&account=admin&password=" + mPassword + "&start-time=" + recordStart + "&av-index=" + avIndex
        } else if (url != null && url.isNotEmpty()) {
            channel.mIjkVideoView?.setLowDelay(false);
            channel.sendVideoCommand = false;
            url;
        } else if (AVChannel == DEFAULT_AV_CHANNEL) {
            channel.mIjkVideoView?.setLowDelay(true);
            channel.sendVideoCommand = false;
            //常规直播
            "avapi://tutk.com/live?" +
                    "channel=${DEFAULT_AV_CHANNEL}&av-index=${avIndex}";
        } else {
            channel.mIjkVideoView?.setLowDelay(true);
            if (sendVideoIOCmd == true) {
                channel.sendVideoCommand = true
                val sendAvIndex = channel.avIndex
                // The send runs on the IO dispatcher and is awaited for at most 2000 ms; on
                // timeout avSendIOCtrlExit is called for the same avIndex, and the result, null
                // after a timeout, is logged. The player starts without waiting for this.
                GlobalScope.launch {
                    val send = async(Dispatchers.IO) {
                        val buf = IOCtrlType.ChannelCommand.create(AVChannel)
                        AVAPIs.avSendIOCtrl(
                            sendAvIndex,
                            0x1FF,
                            buf, buf.size
                        )
                    }
                    val result = withTimeoutOrNull(2000) { send.await() }
                    if (result == null) {
                        AVAPIs.avSendIOCtrlExit(sendAvIndex)
                        Logger.info(
                            TAG, "avSendIOCtrlExit(avIndex=$sendAvIndex)"

                        )
                    }
                    Logger.info(
                        TAG,
                        "send 0x1ff(channel=$AVChannel,avIndex=$sendAvIndex): $result"
                    )


                }
                channel.mIjkVideoView?.enableEasyMode();
                "avapi://tutk.com/live?" +
                        "av-index=${channel.avIndex}";
            } else {
                channel.sendVideoCommand = false;
                "avapi://tutk.com/live?" +
                        "session-id=" + session + "&channel=" + AVChannel + "&account=admin&password=${mPassword}&av-index=${avIndex}";
            }
        }
        // the password is masked so it does not end up in the log
        Logger.info(TAG, "startIjkplayer : " + source.replace(Regex("password=[^&]*"), "password=***"))
        channel.mIjkVideoView?.setVideoPath(source, options);
        channel.mIjkVideoView?.start();
        Logger.info(TAG, "startIjkplayer success")
    }

    /**
     * Sends 0x2FF, with the same 2000 ms timeout handling, only if start sent 0x1FF, and then
     * stops and drops the view. AEC is stopped even when the channel is unknown.
     */
    override fun KY_stopPlayer(AVChannel: Int) {
        Logger.info(TAG, "stopPlayer : " + AVChannel)
        mKYAVChannels.find {
            it.avChannel == AVChannel
        }?.let { channel ->
            if (channel.sendVideoCommand) {
                channel.sendVideoCommand = false
                val avIndex = channel.avIndex
                GlobalScope.launch {
                    val send = async(Dispatchers.IO) {
                        val buf = IOCtrlType.ChannelCommand.create(AVChannel)
                        AVAPIs.avSendIOCtrl(
                            avIndex, 0x2FF, buf, buf.size
                        )
                    }
                    val result = withTimeoutOrNull(2000) { send.await() }
                    if (result == null) {
                        AVAPIs.avSendIOCtrlExit(avIndex)
                        Logger.info(
                            TAG, "avSendIOCtrlExit(avIndex=$avIndex)"

                        )
                    }
                    Logger.info(
                        TAG,
                        "send 0x2ff(channel=$AVChannel,avIndex=$avIndex): $result"
                    )
                }

            }
            channel.mIjkVideoView?.stopPlayback()
            channel.mIjkVideoView = null
        }
        useAec = false;
        aecJob?.cancel();
        MediaEngine.getInstance().stopAec()
    }

    /**
     * Turning off always stops AEC; turning on needs a known channel with a view, and then starts
     * MediaEngine AEC and the reference loop on that view.
     */
    fun KY_IsOpenAEC(AVChannel: Int, isOpen: Boolean) {
        Logger.debug(TAG, " ---KY_isOpenAEC --- channel:$AVChannel isOpen:$isOpen")
        if (isOpen == false) {
            useAec = false;
            aecJob?.cancel();
            MediaEngine.getInstance().stopAec();
            return
        }

        mKYAVChannels.find {
            it.avChannel == AVChannel
        }?.let { channel ->
            if (channel.mIjkVideoView == null) {
                return;
            }

            if (isOpen) {
                useAec = true;
                MediaEngine.getInstance().startAec()
                startAEC(channel.mIjkVideoView)
            }
        }

    }

    /**
     * Cancels any earlier loop, then every 20 ms passes the view's current audio frame, if there
     * is one, to MediaEngine as the echo reference along with its sample rate and bit depth. Runs
     * on the Default dispatcher until useAec is false or the job is cancelled.
     */
    private fun startAEC(view: IjkVideoView?) {
        Logger.debug(TAG, " ---startAEC---")
        aecJob?.cancel()
        aecJob = GlobalScope.launch(Dispatchers.Default) {
            while (useAec == true) {
                view?.audioFrame?.let { frame ->
                    MediaEngine.getInstance().putAecReferenceData(
                        frame.data,
                        frame.data.size,
                        frame.sampleRate,
                        frame.bitsPerSample
                    )
                }
                delay(20)
            }
            Logger.debug(TAG, " ---aecJob--- exit")
        }
    }

    /**
     * P2PClient is told to send on channel 0 first; then MediaEngine gets the preview, capture
     * mode, size, bitrate level, fps, gop and lens, and the encoder starts, with output going
     * through onVideoEncodeCallback.
     */
    fun KY_startVideo(previewView: PreviewView, format: PreviewFormat) {
        P2PClient.startSendVideo(mUid, 0);
        this.format = format;
        MediaEngine.getInstance().setPreviewView(previewView);
        MediaEngine.getInstance().setCaptureMode(1);
        MediaEngine.getInstance().setVideoConfig(
            intArrayOf(format.width, format.height),
            format.bitrateLevel,
            format.fps,
            format.gop
        );
        MediaEngine.getInstance().setLensFacing(format.lensFacing)
        MediaEngine.getInstance().startVideoEncode(format.encodeType, false);
    }

    /**
     * Stops sending, stops the encoder and releases MediaEngine.
     */
    fun KY_stopVideo() {
        P2PClient.stopSendVideo(mUid, 0);
        MediaEngine.getInstance().stopVideoEncode()
        MediaEngine.getInstance().release();
    }

    /**
     * Restarts the encoder so the new lens takes effect, using the encode type saved by
     * KY_startVideo; before that call, format is null and null is passed.
     */
    fun KY_switchVideo(lensFacing: Int) {
        MediaEngine.getInstance().setLensFacing(lensFacing)
        MediaEngine.getInstance().stopVideoEncode()
        MediaEngine.getInstance().startVideoEncode(format?.encodeType, false);
    }

    /**
     * Rejects null, recycled or zero-sized bitmaps before touching the file, and deletes an
     * existing file first so the output replaces it; an IOException is logged and gives false.
     */
    private fun saveImage(filePath: String?, bitmap: Bitmap?): Boolean {
        if (bitmap == null) return false
        if (bitmap.isRecycled) return false
        if (bitmap.width == 0 || bitmap.height == 0) return false
        val file = File(filePath)
        if (file.exists()) {
            file.delete()
        }
        try {
            FileOutputStream(file).use { out ->
                // Saved as JPEG at quality 80. Returns true only when compression succeeded and
                // no IOException occurred.
                val ok = bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out)
                out.flush()
                return ok
            }
        } catch (e: IOException) {
            Logger.error(TAG, e.toString())
        }
        return false
    }

    /**
     * Uses the same source choice as KY_Snapshot but returns the bitmap, or null for an unknown
     * channel or a missing view.
     */
    fun getCurrentBitmap(channel: Int): Bitmap? {
        var result: Bitmap? = null;
        mKYAVChannels.find {
            it.avChannel == channel
        }?.let {
            if (it.isSoft) {
                result = it.mIjkVideoView?.toBitmap(it.mIjkVideoView?.frame);
            } else {
                result = it.mIjkVideoView?.surfaceViewAsBitmap;
            }
        }
        return result;
    }

    /**
     * Acts only for a known channel: starting needs both type and file, stopping passes type even
     * when it is null, and on=true with a missing argument does nothing.
     */
    fun startAvapiDownload(localChannel: Int, on: Boolean, type: Int? = null, file: String? = null) {
        mKYAVChannels.find {
            it.avChannel == localChannel
        }?.let {
            if (on == true && type != null && file != null) {
                P2PClient.startDownload(mUid, type, file);
            } else if (on == false) {
                P2PClient.stopDownload(mUid, type)
            }
        }
    }

    /**
     * Same rules as startAvapiDownload, except that stopping takes no type.
     */
    fun startAvapiUpload(
        localChannel: Int,
        on: Boolean,
        type: Int? = null,
        file: List<String>? = null
    ) {
        mKYAVChannels.find {
            it.avChannel == localChannel
        }?.let {
            if (on == true && type != null && file != null) {
                P2PClient.startUpload(mUid, type, file);
            } else if (on == false) {
                P2PClient.stopUpload(mUid);
            }
        }
    }
}
