package detect

/** The kinds of smart detection a camera may offer: the type field of ioctrl.DetectState. */
object MotionDetectType {
    /** Motion; the only kind with a sensitivity (25 low .. 100 highest). */
    const val MOTION_DETECTION = 0
    const val HUMANOID_DETECTION = 1
    const val CRY_DETECTED = 2
    const val PET_DETECTION = 3
    const val FALL_RECOGNITION = 4

    val ALL = listOf(MOTION_DETECTION, HUMANOID_DETECTION, CRY_DETECTED, PET_DETECTION, FALL_RECOGNITION)
}
