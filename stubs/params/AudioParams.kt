// Stand-in for the camera vendor's P2P SDK: the audio settings of a channel.
package params

class AudioParams {
    private var encrypt = false
    private var dataBits = 0
    private var codec = 0
    private var sample = 0

    fun setEncrypt(encrypt: Boolean) { this.encrypt = encrypt }
    fun setDataBits(dataBits: Int) { this.dataBits = dataBits }
    fun getDataBits(): Int = dataBits
    fun setCodec(codec: Int) { this.codec = codec }
    fun getCodec(): Int = codec
    /** The sample-rate index (see com.tutk.IOTC.AudioUtils). */
    fun setSample(sample: Int) { this.sample = sample }
    fun getSample(): Int = sample
}
