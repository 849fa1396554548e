package p3

/**
 * The cloud plans of the account's devices, as the cloud service reports them (the cloud part of
 * the app loads them; until then no device has a plan). The 605c... ids are the plans' product ids.
 */
object PlanRepository {
    /** A device's plan: its length [duration] and how long it keeps recordings, [event_duration] (days), and when it [expires] (UTC). */
    class Plan(val udid: String, val duration: Int, val event_duration: Int, val expires: String)

    private val plans = ArrayList<Plan>()

    fun getPlan(uid: String): Plan? = synchronized(plans) { plans.find { it.udid == uid } }

    /** The product id of a plan [duration] days long (a year or a month) that keeps [event_duration] days of recordings. */
    fun getPlanId(duration: Int, event_duration: Int): String = when {
        event_duration <= 7 && duration > 31 -> "605c4f01e8d7e07d302fe87e"
        event_duration <= 7 -> "605c4339c9f255e8e1e0e24f"
        duration > 31 -> "605c540371dc039d93e06e15"
        else -> "605c5181399bc7a490e597fa"
    }
}
