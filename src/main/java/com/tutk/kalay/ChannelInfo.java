package com.tutk.kalay;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One channel of a DVR as the older app keeps it (table "channel"): its index on the device and
 * the grid slot it is shown in (MonitorIndex, -1 when not shown).
 */
public class ChannelInfo implements Parcelable {
	public long DBID;
	public String UID;
	public String ChannelName;
	public int ChannelIndex;
	public int MonitorIndex;
	public boolean select;

	public ChannelInfo(long dbid, String uid, String channelName, int channelIndex, int monitorIndex) {
		DBID = dbid;
		UID = uid;
		ChannelName = channelName;
		ChannelIndex = channelIndex;
		MonitorIndex = monitorIndex;
	}

	public String getUID() {
		return UID;
	}

	public String getChannelName() {
		return ChannelName;
	}

	public int getChannelIndex() {
		return ChannelIndex;
	}

	public int getMonitorIndex() {
		return MonitorIndex;
	}

	public void setMonitorIndex(int monitorIndex) {
		MonitorIndex = monitorIndex;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeLong(DBID);
		out.writeString(UID);
		out.writeString(ChannelName);
		out.writeInt(ChannelIndex);
		out.writeInt(MonitorIndex);
		out.writeInt(select ? 1 : 0);
	}

	public static final Creator<ChannelInfo> CREATOR = new Creator<ChannelInfo>() {
		@Override
		public ChannelInfo createFromParcel(Parcel in) {
			ChannelInfo info = new ChannelInfo(in.readLong(), in.readString(), in.readString(), in.readInt(), in.readInt());
			info.select = in.readInt() == 1;
			return info;
		}

		@Override
		public ChannelInfo[] newArray(int size) {
			return new ChannelInfo[size];
		}
	};
}
