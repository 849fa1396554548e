/*
 * Reads the stored devices in initData, then startSync registers each one through
 * apiClient.apiAddDevice with a Base64-encoded JSON credential. Success callbacks and
 * onAddDeviceError both end in onDeviceDone, which counts the device and re-posts syncing so the
 * screen redraws. initData has to run first, because devices starts empty and totalCount is only
 * set there.
 */
package com.tutk.kalay2.activity.mine

import android.util.Base64
import androidx.lifecycle.MutableLiveData
import com.tutk.kalay.DatabaseManager
import com.tutk.kalay2.base.BaseViewModel
import l4.DeviceManager
import org.json.JSONObject

class SyncDeviceViewModel : BaseViewModel() {
    companion object

    /** The devices kept on this phone (the older screens' device table): uid, name and password. */
    private var devices = emptyList<Triple<String, String, String>>()

    @Volatile
    var succeededCount = 0
        private set
    @Volatile
    var failedCount = 0
        private set
    @Volatile
    var processedCount = 0
        private set
    /**
     * Set once from the row count; the activity compares processedCount against it to decide that
     * the sync has finished.
     */
    var totalCount = 0
        private set

    val devicesLoaded by lazy { MutableLiveData<Boolean>() }

    val syncing by lazy { MutableLiveData<Boolean>() }

    fun startSync() {
        syncing.postValue(true)
        // Each is registered on the account as the add flow does: its password goes in the credential.
        for ((uid, name, password) in devices) {
            val credential = JSONObject().put("av", password).put("ak", DeviceManager.getAccessKey(uid))
                .put("identity", "vsaas").put("authType", "authPass").toString()
            // NO_WRAP keeps line breaks out of the encoded credential string.
            apiClient.apiAddDevice(uid, "", name, Base64.encodeToString(credential.toByteArray(), Base64.NO_WRAP)) {
                succeededCount++
                onDeviceDone()
            }
        }
    }

    fun onAddDeviceError() {
        failedCount++
        onDeviceDone()
    }

    private fun onDeviceDone() {
        processedCount++
        syncing.postValue(true)
    }

    override fun initData() {
        // Both use blocks close the helper and the cursor once the rows are copied into the list.
        devices = DatabaseManager(requestContext()).use { db ->
            db.readableDatabase.query(DatabaseManager.TABLE_DEVICE, arrayOf("dev_uid", "dev_nickname", "view_pwd"),
                null, null, null, null, null).use { c ->
                generateSequence { if (c.moveToNext()) Triple(c.getString(0), c.getString(1) ?: "", c.getString(2) ?: "") else null }.toList()
            }
        }
        totalCount = devices.size
        // Posts false for an empty table, which makes the activity show the no-sync layout.
        devicesLoaded.postValue(devices.isNotEmpty())
    }
}
