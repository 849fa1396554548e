package com.tutk.kalay;

import java.util.ArrayList;
import java.util.List;

/**
 * The older app's channel lists of its DVRs, as its start screen kept them for the other screens
 * (each device's channels, shown or not). Only the shared list is here; the screen itself is not
 * part of this tree.
 */
public class InitCamActivity {
	public static class DeviceChannels {
		public String devUid;
		public ArrayList<ChannelInfo> mChannelInfoList = new ArrayList<ChannelInfo>();

		public DeviceChannels(String devUid) {
			this.devUid = devUid;
		}
	}

	public static List<DeviceChannels> AllChannelArrayList = new ArrayList<DeviceChannels>();
	/** The push service started (2 FCM, 4 XG), as PushUtils sets it. */
	public static int PUSH_TYPE = 0;
}
