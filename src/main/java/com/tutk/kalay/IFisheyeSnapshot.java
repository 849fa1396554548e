package com.tutk.kalay;

import android.graphics.Bitmap;

/** Receives the picture a fisheye view took. */
public interface IFisheyeSnapshot {
	void getSnapshot(Bitmap bitmap);
}
