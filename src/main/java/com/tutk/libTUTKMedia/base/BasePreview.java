/*
 * Texture view base that tracks the surface size from the SurfaceTexture callbacks and stores a
 * scale type for subclasses. The size fields stay 0 until the surface first becomes available.
 */
package com.tutk.libTUTKMedia.base;

import android.graphics.SurfaceTexture;
import android.view.TextureView;

import listener.OnPreviewTextureListener;

/**
 * Base GestureTextureView
 */
public class BasePreview extends GestureTextureView implements TextureView.SurfaceTextureListener {

    public int viewWidth;

    public int viewHeight;

    public int scaleType;

    /**
     * Set an implementation for preview texture listener
     */
    public void setOnPreviewTextureListener(OnPreviewTextureListener listener) {
    }

    public void setScaleType(int scaleType) {
        this.scaleType = scaleType;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // Width and height are recorded when the surface first becomes available and again on
        // every resize, so they follow the latest reported surface size.
        viewWidth = width;
        viewHeight = height;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        viewWidth = width;
        viewHeight = height;
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // Returning false tells TextureView not to release the SurfaceTexture itself.
        return false;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}
