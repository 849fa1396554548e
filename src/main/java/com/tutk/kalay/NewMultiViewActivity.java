package com.tutk.kalay;

import com.tutk.kalay.camera.MyCamera;

import java.util.ArrayList;
import java.util.List;

/**
 * The older app's devices and their cameras, as its multi-view screen kept them for the other
 * screens. Only the shared lists are here; the screen itself is not part of this tree.
 */
public class NewMultiViewActivity {
	public static List<MyCamera> CameraList = new ArrayList<MyCamera>();
	public static List<DeviceInfo> DeviceList = new ArrayList<DeviceInfo>();
	/** Software decoding for every grid, once a hardware monitor was unavailable. */
	public static boolean isRunSoft = false;
	public static boolean isAutoRunLive = false;
}
