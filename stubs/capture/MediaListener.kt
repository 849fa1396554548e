// Stand-in for the camera vendor's media SDK: receives what MediaEngine encodes.
package capture

interface MediaListener {
    fun onAudioEncodeCallback(encodeBytes: ByteArray?, encodeLength: Int, timeStamp: Long)
    fun onVideoEncodeCallback(encodeBytes: ByteArray, encodeLength: Int, frameIndex: Int, keyFrame: Boolean, timeStamp: Long)
}
