/*
 * Holds the value types the push layer is configured with. There is one config class per vendor
 * service, carrying its keys, IDs and channel or category settings. There is also a Passthrough
 * payload and a Notification event, which is Parcelable so it can travel inside a Bundle or
 * Intent.
 */
package com.tutk.tutkpush

import android.os.Parcel
import android.os.Parcelable

class PushConfig {

    class Passthrough(
        val data: Map<String, String>,
        val bodyLocKey: String?,
        val bodyLocArgs: Array<String>?
    )

    /**
     * isPassthroughPush may be omitted and is then false.
     */
    class FcmConfig(
        val smallIcon: Int,
        val iconColor: Int,
        val isMultiplePush: Boolean,
        val isPassthroughPush : Boolean = false
    )
    class JiGuangConfig(val appId: String, val masterSecret: String)

    class MeiZuConfig(val appId: String, val appKey: String)

    class XiaoMiConfig(val appId: String, val appKey: String) {
        /**
         * Not a constructor argument, so it stays null unless the caller assigns it after creating
         * the config.
         */
        var channel_id: String? = null
    }

    class HuaweiConfig {
        var category: String? = null
    }

    class OppoConfig(val appKey: String, val appSecret: String) {
        var channel_id: String? = null
        var channel_description: String? = null
    }

    class VivoConfig {
        var category: String? = null
    }

    class Notification constructor(
        val uid: String,
        val eventType: String,
        val content: String,
        val eventTime: String,
        val channel: String
    ) : Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        /**
         * Fields are written in a fixed order that the Parcel constructor reads back in the same
         * order; reordering either side shifts every value into the wrong field.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.run {
                this.writeString(uid)
                this.writeString(eventType)
                this.writeString(content)
                this.writeString(eventTime)
                this.writeString(channel)
            }
        }

        /**
         * A null string read from the parcel becomes an empty string, so every field of a restored
         * Notification is non-null.
         */
        constructor(parcel: Parcel) : this(
            parcel.readString() ?: "",
            parcel.readString() ?: "",
            parcel.readString() ?: "",
            parcel.readString() ?: "",
            parcel.readString() ?: ""
        )

        /**
         * Named CREATOR so Android finds it as the static CREATOR field when it rebuilds a
         * Notification from a Parcel.
         */
        companion object CREATOR : Parcelable.Creator<Notification> {
            override fun createFromParcel(parcel: Parcel): Notification {
                return Notification(parcel)
            }

            override fun newArray(size: Int): Array<Notification?> {
                return arrayOfNulls(size)
            }
        }
    }
}
