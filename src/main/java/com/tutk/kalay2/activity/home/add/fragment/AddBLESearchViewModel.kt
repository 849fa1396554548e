/*
 * Starts and stops BLE scanning through BleScanner and exposes four lazily created holders:
 * devices, timeout, scanning and connected. startScan passes BleScanner three things:
 * viewModelScope, the 30_000 ms value, and two callbacks. The timeout callback hands true to the
 * timeout holder. The result callback hands each received device list to the devices holder.
 * sendWifi hands the Wi-Fi form's network to the picked camera; connected gets true once it joined.
 * The scanning holder is only handed out here, never written.
 */
package com.tutk.kalay2.activity.home.add.fragment

import android.bluetooth.BluetoothDevice
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.MutableLiveData
import ble.BleScanner
import com.tutk.kalay2.activity.home.add.AddDeviceViewModel
import com.tutk.kalay2.base.BaseViewModel
import r4.Logger as AppLogger

class AddBLESearchViewModel : BaseViewModel() {
    private val scanTimeoutMillis = 30_000L

    /**
     * Each holder is built once by its factory object on first access, so repeated getter calls
     * return the same instance.
     */
    private val devicesData by lazy(DevicesFactory)
    private val timeoutData by lazy(TimeoutFactory)
    private val scanningData by lazy(ScanningFactory)
    private val connectedData by lazy(ConnectedFactory)

    private val onScanTimeout: () -> Unit = {
        AppLogger.d(tag, "onTimeOutScan")
        getTimeoutLiveData().postValue(true)
    }


    fun getScanningLiveData(): MutableLiveData<Boolean> = scanningData

    fun getDevicesLiveData(): MutableLiveData<ArrayList<BluetoothDevice>> = devicesData

    fun getTimeoutLiveData(): MutableLiveData<Boolean> = timeoutData

    fun startScan() {
        BleScanner.startScan(
            viewModelScope,
            scanTimeoutMillis,
            onScanTimeout,
                {
                    AppLogger.d(tag, "startScan   livedataList=${it.size}")
                    getDevicesLiveData().postValue(it)
                }
        )


    }

    /** [wifi]: ble_address, ssid, ssid_password; the camera's UID is the one the add step connects. */
    fun sendWifi(wifi: Bundle) = BleScanner.sendWifi(wifi.getString("ble_address").orEmpty(),
        wifi.getString("ssid").orEmpty(), wifi.getString("ssid_password").orEmpty()) {
        AddDeviceViewModel.setUid(it)
        getConnectedLiveData().postValue(true)
    }

    fun stopScan(f: Fragment) {
        BleScanner.stopScan(f)
    }


    override fun onCleared() {
        super.onCleared()
    }

    fun getConnectedLiveData(): MutableLiveData<Boolean> = connectedData

    private object DevicesFactory : Function0<MutableLiveData<ArrayList<BluetoothDevice>>> {
        override fun invoke(): MutableLiveData<ArrayList<BluetoothDevice>> = MutableLiveData()
    }

    private object TimeoutFactory : Function0<MutableLiveData<Boolean>> {
        override fun invoke(): MutableLiveData<Boolean> = MutableLiveData()
    }

    private object ScanningFactory : Function0<MutableLiveData<Boolean>> {
        override fun invoke(): MutableLiveData<Boolean> = MutableLiveData()
    }

    private object ConnectedFactory : Function0<MutableLiveData<Boolean>> {
        override fun invoke(): MutableLiveData<Boolean> = MutableLiveData()
    }


}
