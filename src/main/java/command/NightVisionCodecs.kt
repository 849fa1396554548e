package command

import ioctrl.ByteReader
import ioctrl.IOCtrlType

/**
 * Night vision (0 off, 1 on, 2 auto) over IO controls 36870-36873: 36870 asks (channel), 36871
 * answers (channel, mode); 36872 sets it (channel, mode), 36873 answers (result, 0 = done).
 */
object NightVisionModeCodec {
    class Mode(val value: Int)

    fun buildQuery(): ByteArray = IOCtrlType.ChannelCommand.create(0)

    fun parseMode(data: ByteArray) = Mode(ByteReader.readInt(data, 4))
}

object NightVisionCommandCodec {
    class Result(val success: Boolean)

    fun encodeMode(mode: Int): ByteArray = IOCtrlType.ChannelSwitchCommand.create(0, mode)

    fun decodeResult(data: ByteArray) = Result(ByteReader.readInt(data) == 0)
}
