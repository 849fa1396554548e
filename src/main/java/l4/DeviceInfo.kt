package l4

/** One device of the account: its [uid] and [name]; [isShared] when another account shares it with this one. */
data class DeviceInfo(val uid: String, val name: String, val isShared: Boolean)
