package com.tutk.kalay2.api.bean

/**
 * A cloud plan of the account: contract [pk], its product [plan] (605c... id), the [devices] it is
 * bound to, its length [duration] and recording keep [event_duration] (days), [created]/[expires].
 */
class VsaasPlanInfo(val pk: String, val plan: String, val devices: List<Device>?, val duration: Int,
                    val event_duration: Int, val created: String, val expires: String) {
    class Device(val udid: String)

    /** The product, as the order screens name it. */
    val planCode: String get() = plan
    val mealId: String get() = plan
}
