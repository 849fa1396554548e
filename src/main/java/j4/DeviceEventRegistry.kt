package j4

import java.util.concurrent.CopyOnWriteArrayList

/**
 * The app-wide bus of device events: a screen adds its listener while it is started and removes it
 * when it stops; [post] hands an event to every listener added at that moment.
 */
object DeviceEventRegistry {
    /** Device events; each is a no-op by default, so a listener overrides only the ones it needs. */
    interface DeviceEventListener {
        /** Progress (0-100) of a running device task, such as moving devices to the account. */
        fun onProgress(progress: Int) {}

        /** A device task has a message for the user. */
        fun onToast() {}

        fun onDeviceOffline() {}

        fun onDeviceListChanged() {}

        fun onRefreshed() {}

        fun onDeviceChanged() {}

        fun onPlaybackStateChanged() {}

        fun onReset() {}
    }

    private val listeners = CopyOnWriteArrayList<DeviceEventListener>()

    fun addListener(listener: DeviceEventListener) {
        listeners.addIfAbsent(listener)
    }

    fun removeListener(listener: DeviceEventListener) {
        listeners.remove(listener)
    }

    /** Calls [event] on each listener, on the caller's thread. */
    fun post(event: DeviceEventListener.() -> Unit) {
        listeners.forEach { it.event() }
    }

    // messages area: the names the message lists use
    fun register(listener: DeviceEventListener) = addListener(listener)

    fun unregister(listener: DeviceEventListener) = removeListener(listener)

    // recordings: the album player played the event of [owner]'s device at [time]; playback listeners hear of it.
    fun markPlayed(owner: Any, time: Long) = post { onPlaybackStateChanged() }
}
