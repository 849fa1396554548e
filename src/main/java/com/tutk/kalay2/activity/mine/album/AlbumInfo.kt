/*
 * Holds one album entry (udid, date, time, URL) with mutable selected, downloaded and index flags
 * (and its media type and cloud server),
 * and makes it Parcelable so CREATOR can rebuild it through the secondary constructor.
 */
package com.tutk.kalay2.activity.mine.album

import android.os.Parcel
import android.os.Parcelable

class AlbumInfo(val udid: String, private val date: String, val time: Long,
                var urlPath: String): Parcelable {
    var selected = false
    var downloaded = false
    /**
     * Stays -1 until something assigns a position; it survives parceling unchanged.
     */
    var index = -1
    /** 1 an image, 2 a video file, 3 an SD-card event, 4 a cloud event (from the file's extension until set). */
    var mediaType = if (urlPath.endsWith(".mp4")) 2 else 1
    /** The cloud server of an event recording; empty for the album's own files. */
    var bindingServer = ""
    val type: Int get() = mediaType
    val uid: String get() = udid
    val deviceId: String get() = udid
    val timestamp: Long get() = time
    val timeInMillis: Long get() = time
    val filePath: String get() = urlPath

    fun filePath(): String = urlPath
    fun fileType(): Int = mediaType
    fun fileName(): String = java.io.File(urlPath).name

    /**
     * Reads values in exactly the order writeToParcel writes them, so the two must change
     * together; a null string comes back as an empty string.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readLong(),
        parcel.readString() ?: ""
    ) {
        selected = parcel.readByte() != 0.toByte()
        downloaded = parcel.readByte() != 0.toByte()
        index = parcel.readInt()
        mediaType = parcel.readInt()
        bindingServer = parcel.readString() ?: ""
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(udid)
        parcel.writeString(date)
        parcel.writeLong(time)
        parcel.writeString(urlPath)
        // Booleans travel as one byte each, 1 or 0.
        parcel.writeByte(if (selected) 1 else 0)
        parcel.writeByte(if (downloaded) 1 else 0)
        parcel.writeInt(index)
        parcel.writeInt(mediaType)
        parcel.writeString(bindingServer)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AlbumInfo> {
        override fun createFromParcel(parcel: Parcel): AlbumInfo {
            return AlbumInfo(parcel)
        }

        override fun newArray(size: Int): Array<AlbumInfo?> {
            return arrayOfNulls(size)
        }
    }
}
