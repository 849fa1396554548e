// Stand-in for the camera vendor's media SDK: the video codecs, by MIME type.
package codec

enum class CodecType(val mime: String) {
    UNKNOWN(""),
    H264("video/avc"),
    H265("video/hevc");

    companion object {
        fun fromMime(mime: String): CodecType = entries.firstOrNull { it.mime == mime } ?: UNKNOWN
    }
}
