// Stand-in for the camera vendor's P2P SDK: the video settings of a channel.
package params

import codec.CodecType

class VideoParams {
    private var codec = CodecType.UNKNOWN
    private var encrypt = false

    fun setCodec(codec: CodecType) { this.codec = codec }
    fun setEncrypt(encrypt: Boolean) { this.encrypt = encrypt }
}
