package com.tutk.kalay.camera;

import com.tutk.IOTC.Camera;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * The older app's camera: the SDK camera with the app's own id (UUID) and the IO controls the
 * screens send. Payloads are little-endian, the channel first where the command has one.
 */
public class MyCamera extends Camera {
	private final String uuid;

	public MyCamera(String uuid) {
		this.uuid = uuid;
	}

	public String getUUID() {
		return uuid;
	}

	private static ByteBuffer le(int size) {
		return ByteBuffer.allocate(size).order(ByteOrder.LITTLE_ENDIAN);
	}

	/** Asks for the recording mode of channel 0 (reply 787). */
	public void commandGetRecordMode() {
		sendIOCtrl(0, 786, le(8).putInt(0).array());
	}

	/** Asks for the motion detection of channel 0 (reply 1057). */
	public void commandGetMotionDetect() {
		sendIOCtrl(0, 1056, le(8).putInt(0).array());
	}

	/** Sets the camera's clock to the phone's (reply 2071). */
	public void commandSetTimeSyncReq(int year, int month, int day, int hour, int minute, int second,
			int timeZoneFlag, int offsetSeconds) {
		sendIOCtrl(0, 2070, le(32).putInt(year).putInt(month).putInt(day).putInt(hour).putInt(minute)
				.putInt(second).putInt(timeZoneFlag).putInt(offsetSeconds).array());
	}

	/** Asks for the camera's video streams, one a channel (reply 809). */
	public void commandGetSupportStremReq() {
		sendIOCtrl(0, 808, le(8).array());
	}

	/** Asks for the names of the camera's channels (reply 1457). */
	public void commandGetChannelNameReq() {
		sendIOCtrl(0, 1456, le(8).array());
	}

	/** Changes the camera's password from [oldPassword] (reply 819). */
	public void commandSetPasswordWithOld(String oldPassword, String newPassword) {
		sendIOCtrl(0, 818, le(64).put(java.util.Arrays.copyOf(oldPassword.getBytes(), 32))
				.put(java.util.Arrays.copyOf(newPassword.getBytes(), 32)).array());
	}
}
