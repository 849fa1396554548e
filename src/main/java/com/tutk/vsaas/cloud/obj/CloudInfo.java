/*
 * Carries a plan between screens as a Parcelable. writeToParcel writes the five fields in
 * constructor order, and CREATOR reads them back in that same order straight into the constructor.
 */
package com.tutk.vsaas.cloud.obj;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A camera's cloud plan: its description, the recording window it covers (start and end, ms), its
 * length in days and its category (1 full-time, 2 event, 3 free plan).
 */
public class CloudInfo implements Parcelable {
    private final String description;
    private final long startTime;
    private final long endTime;
    private final int day;
    private final int category;

    public CloudInfo(String description, long startTime, long endTime, int day, int category) {
        this.description = description;
        this.startTime = startTime;
        this.endTime = endTime;
        this.day = day;
        this.category = category;
    }

    public long getStartTime() {
        return startTime;
    }

    public int getCategory() {
        return category;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order has to match the reads in createFromParcel. Both longs and both ints are read
        // by position, so swapping two writes would quietly swap start with end, or day with
        // category.
        dest.writeString(description);
        dest.writeLong(startTime);
        dest.writeLong(endTime);
        dest.writeInt(day);
        dest.writeInt(category);
    }

    public static final Creator<CloudInfo> CREATOR = new Creator<CloudInfo>() {
        @Override
        public CloudInfo createFromParcel(Parcel in) {
            // Java evaluates arguments left to right, so these reads follow the write order.
            return new CloudInfo(in.readString(), in.readLong(), in.readLong(), in.readInt(), in.readInt());
        }

        @Override
        public CloudInfo[] newArray(int size) {
            return new CloudInfo[size];
        }
    };
}
