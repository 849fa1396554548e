/*
 * Holds one event in public fields and passes it between screens as a Parcelable. The parcel
 * carries the five constructor fields in order, followed by the visibility flag.
 */
package com.tutk.vsaas.cloud.obj;

import android.os.Parcel;
import android.os.Parcelable;

/** One cloud recording of a camera: channel, event type, start time (ms), id and thumbnail address. */
public class EventInfo implements Parcelable {
    public int mChannel;
    public int EventType;
    public long EventTime;
    public int EventID;
    public String EventThumbnail;
    /** Whether the list shows the row; new events are shown. */
    public boolean isVisible = true;

    public EventInfo(int channel, int eventType, long eventTime, int eventId, String thumbnail) {
        mChannel = channel;
        EventType = eventType;
        EventTime = eventTime;
        EventID = eventId;
        EventThumbnail = thumbnail;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mChannel);
        dest.writeInt(EventType);
        dest.writeLong(EventTime);
        dest.writeInt(EventID);
        dest.writeString(EventThumbnail);
        // The boolean travels as an int: 1 for visible, 0 for hidden.
        dest.writeInt(isVisible ? 1 : 0);
    }

    public static final Creator<EventInfo> CREATOR = new Creator<EventInfo>() {
        @Override
        public EventInfo createFromParcel(Parcel in) {
            // Arguments are read left to right, in the same order as the writes above.
            EventInfo info = new EventInfo(in.readInt(), in.readInt(), in.readLong(), in.readInt(), in.readString());
            // Set after construction because the constructor leaves it true; any value other than
            // 1 reads back as hidden.
            info.isVisible = in.readInt() == 1;
            return info;
        }

        @Override
        public EventInfo[] newArray(int size) {
            return new EventInfo[size];
        }
    };
}
