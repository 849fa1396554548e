// Stand-in for CameraX's use cases (androidx.camera:camera-core, on Google's Maven, not reachable
// here; the camera is a device). The use cases keep what the screen sets on them (lens, backpressure,
// surface provider, analyzer); no frames arrive, as from a phone without a camera.
@file:Suppress("unused")

package androidx.camera.core

import java.util.concurrent.Executor

/** Picks the camera by lens. */
class CameraSelector private constructor(val lensFacing: Int) {
    class Builder {
        private var lens = LENS_FACING_BACK
        fun requireLensFacing(lensFacing: Int) = apply { lens = lensFacing }
        fun build() = CameraSelector(lens)
    }

    companion object {
        const val LENS_FACING_FRONT = 0
        const val LENS_FACING_BACK = 1
    }
}

/** A use case bound to a camera. */
abstract class UseCase

/** The live picture: shown on the surface of [surfaceProvider]. */
class Preview private constructor() : UseCase() {
    interface SurfaceProvider

    var surfaceProvider: SurfaceProvider? = null
        private set

    fun setSurfaceProvider(provider: SurfaceProvider?) {
        surfaceProvider = provider
    }

    class Builder {
        fun build() = Preview()
    }
}

/** Camera frames handed to an analyzer on its executor. */
class ImageAnalysis private constructor(val backpressureStrategy: Int) : UseCase() {
    fun interface Analyzer {
        fun analyze(image: ImageProxy)
    }

    var analyzer: Analyzer? = null
        private set
    var executor: Executor? = null
        private set

    fun setAnalyzer(executor: Executor, analyzer: Analyzer) {
        this.executor = executor
        this.analyzer = analyzer
    }

    class Builder {
        private var strategy = STRATEGY_KEEP_ONLY_LATEST
        fun setBackpressureStrategy(strategy: Int) = apply { this.strategy = strategy }
        fun build() = ImageAnalysis(strategy)
    }

    companion object {
        const val STRATEGY_KEEP_ONLY_LATEST = 0
        const val STRATEGY_BLOCK_PRODUCER = 1
    }
}

/** The rotation of a frame. */
interface ImageInfo {
    val rotationDegrees: Int
}

/** One camera frame. */
interface ImageProxy : AutoCloseable {
    val image: android.media.Image?
    val imageInfo: ImageInfo
    override fun close()
}
