// Stand-in for the camera vendor's P2P SDK: the simulated camera's answers to the setting IO
// controls. Each group of settings answers in its own file; a group returns true when the type is
// its own, and answers through `reply` (type, payload) from the camera's own state.
package p2p

internal typealias SettingGroup = (SimulatedCameras.Camera, Int, ByteArray, (Int, ByteArray) -> Unit) -> Boolean

internal object SettingAnswers {
    private val groups: List<SettingGroup> = listOf(
        ::deviceSettings,
        ::basicSettings,
        ::recordingSettings,
        ::addDeviceSettings,
        DetectAnswers::answer,
        ::oldAppSettings,
    )

    fun answer(camera: SimulatedCameras.Camera, type: Int, data: ByteArray, reply: (Int, ByteArray) -> Unit) {
        groups.any { it(camera, type, data, reply) }
    }
}
