package com.tutk.kalay2.activity.cloud.contract

import androidx.lifecycle.MutableLiveData
import l4.DeviceManager as DeviceRepository
import p3.PlanRepository
import r4.Logger as LogUtils
import com.tutk.kalay2.base.BaseViewModel

class VsaasContractBindViewModel : BaseViewModel() {

    private val refreshLiveData = MutableLiveData<String>() // eager: a lazy delegate clashes with its get function (JVM name)

    private val loadingLiveData = MutableLiveData<Boolean>() // eager: a lazy delegate clashes with its get function (JVM name)

    private val tipsLiveData = MutableLiveData<String>() // eager: a lazy delegate clashes with its get function (JVM name)

    private val resultLiveData = MutableLiveData<String>() // eager: a lazy delegate clashes with its get function (JVM name)

    private var planPk = ""

    private var mealId = ""

    /**
     * Used when the launching intent carries no extras.
     */
    private var addType = 105

    private var selectedUdid = ""

    private var deviceUdid = ""

    fun refreshDevices() {
        // The flags live on shared repository objects, so both are cleared before being
        // recomputed.
        for (device in DeviceRepository.getDeviceList()) {
            device.isChecked = false
            device.isBound = false
        }
        // Mark devices already bound to a plan and pre-select the one bound to the current plan
        for (device in DeviceRepository.getDeviceList()) {
            // Only the first plan containing the device counts.
            val plan = PlanRepository.getPlans().firstOrNull { plan -> plan.devices?.any { it.udid == device.udid } == true }
            device.isBound = plan != null
            // Unbound devices never match here because plan?.pk is null; if several devices share
            // the plan, the last one becomes selectedUdid.
            if(plan?.pk == getPlanPk()){
                setSelectedUdid(device.udid)
                device.isChecked = true
            }
        }
        refreshLiveData.value = selectedUdid
    }

    fun submitBinding() {
        // Only the first checked device is taken; if none is checked the udid is empty.
        deviceUdid = DeviceRepository.getDeviceList().firstOrNull{ it.isChecked}?.udid ?: ""
        when (addType) {
            105 -> { // 购买方案处理
                if (deviceUdid.isEmpty()) {
                    LogUtils.d(tag, "[resetContract]  购买方案界面 请选择购买绑定的设备")
                    return
                }
                tipsLiveData.value = deviceUdid
            }
            106 -> { // 修改绑定的设备
                resetContract()
            }
            111 -> {   // 体验劵兑换
                if (deviceUdid.isEmpty()) {
                    LogUtils.d(tag, "[resetContract]  体验劵兑换   请选择购买绑定的设备")
                    return
                }
                resultLiveData.value = deviceUdid
            }
        }
    }

    fun resetContract() {
        if (deviceUdid.isEmpty()) {
            loadingLiveData.value = true
            LogUtils.d(tag, "[resetContract]  修改绑定的设备 没有选择更改方案绑定 直接返回")
            return
        }
        setLoading(true)
        // selectedUdid is the device bound when the screen opened; the callback only dismisses
        // loading, and success arrives through the helper's update LiveData.
        getHelper().changePlan(selectedUdid, deviceUdid) {
            getHelper().dismissLoading()
        }
    }

    fun getAddType(): Int = addType

    fun setAddType(addType: Int) {
        this.addType = addType
    }

    fun setSelectedUdid(selectedUdid: String) {
        this.selectedUdid = selectedUdid
    }

    fun getMealId(): String = mealId

    fun setMealId(mealId: String) {
        this.mealId = mealId
    }

    fun getTipsLiveData(): MutableLiveData<String> = tipsLiveData

    fun getResultLiveData(): MutableLiveData<String> = resultLiveData

    fun getRefreshLiveData(): MutableLiveData<String> = refreshLiveData

    fun getLoadingLiveData(): MutableLiveData<Boolean> = loadingLiveData

    fun getPlanPk(): String = planPk

    fun setPlanPk(planPk: String) {
        this.planPk = planPk
    }
}
