/*
 * Parcels a recording stretch as two longs, start then end, and rebuilds it by reading them back
 * in the same order.
 */
package com.tutk.vsaas.cloud.obj;

import android.os.Parcel;
import android.os.Parcelable;

/** One stretch of full-time recording, from start to end (ms). */
public class FullTimeRecInfo implements Parcelable {
    private final long startTime;
    private final long endTime;

    public FullTimeRecInfo(long start, long end) {
        startTime = start;
        endTime = end;
    }

    public long getStartTime() {
        return startTime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(startTime);
        dest.writeLong(endTime);
    }

    public static final Creator<FullTimeRecInfo> CREATOR = new Creator<FullTimeRecInfo>() {
        @Override
        public FullTimeRecInfo createFromParcel(Parcel in) {
            // The first read is the start and the second is the end, because Java evaluates
            // arguments left to right; reversing the writes would swap them.
            return new FullTimeRecInfo(in.readLong(), in.readLong());
        }

        @Override
        public FullTimeRecInfo[] newArray(int size) {
            return new FullTimeRecInfo[size];
        }
    };
}
