/*
 * Abstract encoding preview that keeps the video encoding settings and the camera facing in public
 * fields, and leaves streaming and rotation to subclasses. configure records resolution, bitrate,
 * frame rate and GOP in one call, while setCamera sets the facing separately. The getters return
 * those same fields unchanged. Subclasses supply startStream, start, stop, setRotation and
 * getEncodeRotation.
 */
package com.tutk.libTUTKMedia;

import com.tutk.libTUTKMedia.base.BasePreview;

/**
 * Base encode preview
 */
public abstract class BaseEncodePreview extends BasePreview {

    /**
     * Stored by reference, so later changes to the caller's array show through getResolution.
     */
    public int[] resolution;

    public float bitrate;

    public int fps;

    /**
     * Number of frames per group of pictures, which is the I-frame interval given to configure.
     */
    public int gop;

    public int camera;

    /**
     * Configuration encode video.
     * @param resolution Resolution
     * @param bitrate Bit Rate
     * @param fps Frame Rate
     * @param gop I-Frame Interval group of picture sum
     */
    public void configure(int[] resolution, float bitrate, int fps, int gop) {
        // Camera facing is not touched here; it keeps whatever setCamera last stored, or 0 by
        // default.
        this.resolution = resolution;
        this.bitrate = bitrate;
        this.fps = fps;
        this.gop = gop;
    }

    /**
     * Start stream.
     */
    public abstract boolean startStream(String authCode, boolean isHttps);

    /**
     * Stop stream.
     */
    public abstract void stop();

    /**
     * Start stream.
     */
    public abstract void start();

    /**
     * Set camera facing.
     * @param camera camera facing.
     */
    public void setCamera(int camera) {
        this.camera = camera;
    }

    /**
     * Get bitrate.
     * @return bit rate.
     */
    public float getBitrate() {
        return bitrate;
    }

    /**
     * Get the camera position (facing camera).
     * @return camera facing.
     */
    public int getCamera() {
        return camera;
    }

    /**
     * Get fps.
     * @return frame rate
     */
    public int getFPS() {
        return fps;
    }

    /**
     * Get gop.
     * @return gop
     */
    public int getGOP() {
        return gop;
    }

    /**
     * Get video resolution
     * @return video resolution
     */
    public int[] getResolution() {
        return resolution;
    }

    /**
     * Set rotation
     * @param rotation rotation
     */
    public abstract void setRotation(int rotation);

    /**
     * Get the actual encoded video rotation
     * @return Encoded video rotation
     */
    public abstract int getEncodeRotation();

    /**
     * Set scale type
     *
     * @param scaleType the scale type
     */
    @Override
    public void setScaleType(int scaleType) {
        super.setScaleType(scaleType);
    }
}
