// Stand-in for the camera vendor's P2P SDK: the listener of P2PClient (the SDK names it so). The
// simulator calls it on its network thread.
package callback

import com.tutk.IOTC.St_SInfoEx

interface TimeRuleRepository {
    fun receiveIOCtrlDataInfo(uid: String, type: Int, data: ByteArray)
    /** [avIndex] is the AV index or a negative error, [channel] the channel asked for. */
    fun receiveClientStartInfo(uid: String, Channel: Int, avIndex: Int)
    fun receiveSessionCheckInfo(uid: String, sinfo: St_SInfoEx, errNo: Int)
    /** [sid] is the session id, or a negative error. */
    fun receiveConnectInfo(uid: String, sid: Int)
    fun starListeningSuccess(uid: String, start: Boolean, channel: Int)
    fun startSpeakingSuccess(uid: String, start: Boolean, channel: Int)
    fun downloadUploadOutput(uid: String, type: Int, cache: String, curr: Int, total: Int, errCode: Int)
}
