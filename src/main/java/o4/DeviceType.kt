package o4

/** A device type or sub-type of the model catalogue: its [key] ([type]) and its shown [name]. */
class DeviceType(val key: String, val name: String) {
    val type: String get() = key
}
