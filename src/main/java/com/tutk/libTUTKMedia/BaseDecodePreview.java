/*
 * Abstract decoding preview that adds nothing beyond passing the scale type through to
 * BasePreview.
 */
package com.tutk.libTUTKMedia;

import com.tutk.libTUTKMedia.base.BasePreview;

/**
 * Base decode preview
 */
public abstract class BaseDecodePreview extends BasePreview {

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
