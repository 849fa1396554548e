package com.tutk.kalay.dewarp;

/** Told when the fisheye view is tapped. */
public interface SkwiGLViewListener {
	void OnClick();
}
