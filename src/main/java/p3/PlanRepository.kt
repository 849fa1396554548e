package p3

import com.tutk.kalay2.api.bean.ContractRecord
import com.tutk.kalay2.api.bean.VsaasPlanInfo

/**
 * The cloud plans of the account's devices, as the cloud service reports them: [contracts] is
 * filled by the cloud part (CloudSubscribeViewModel, ApiRepository.checkSubscription), and [plans]
 * are those contracts as plans. The 605c... ids are the plans' product ids.
 */
object PlanRepository {
    val contracts: MutableList<ContractRecord> = java.util.Collections.synchronizedList(ArrayList())

    val plans: List<VsaasPlanInfo>
        get() = synchronized(contracts) { contracts.toList() }.map {
            VsaasPlanInfo(it.pk, it.product, if (it.purpose.isEmpty()) emptyList() else listOf(VsaasPlanInfo.Device(it.purpose)),
                it.duration, if (it.product == getPlanId(365, 7) || it.product == getPlanId(30, 7)) 7 else 30, it.created, it.expires)
        }

    @JvmName("planList")
    fun getPlans(): List<VsaasPlanInfo> = plans

    /** The plan bound to the device [uid]. */
    fun getPlan(uid: String): VsaasPlanInfo? = plans.find { plan -> plan.devices?.any { it.udid == uid } == true }

    /** The plan [key] names: its contract pk, or a device it is bound to. */
    fun findPlan(key: String): VsaasPlanInfo? = plans.find { it.pk == key } ?: getPlan(key)

    fun getPlanInfo(udid: String): ContractRecord? = synchronized(contracts) { contracts.find { it.purpose == udid } }

    fun findContract(pk: String): ContractRecord? = synchronized(contracts) { contracts.find { it.pk == pk } }

    /** The plan code of a contract's [product]: the product id itself. */
    fun getPlanType(product: String): String = product

    /** The product id of a plan [duration] days long (a year or a month) that keeps [event_duration] days of recordings. */
    fun getPlanId(duration: Int, event_duration: Int): String = when {
        event_duration <= 7 && duration > 31 -> "605c4f01e8d7e07d302fe87e"
        event_duration <= 7 -> "605c4339c9f255e8e1e0e24f"
        duration > 31 -> "605c540371dc039d93e06e15"
        else -> "605c5181399bc7a490e597fa"
    }
}
