/*
 * Keeps the chosen device type and cert key for each screen, along with the list data behind its
 * two lists. The add-type titles and notes are companion lists shared by all instances, and
 * setAddTypes rebuilds both in step so index i of one matches index i of the other. The device
 * names and icons are fixed lists built on first access.
 */
package com.tutk.kalay2.activity.home.add

import com.tutk.kalay.R
import com.tutk.kalay2.base.BaseViewModel

class SelectDeviceViewModel : BaseViewModel() {

    var deviceType = -1 //当前的设备类型
    var certKey = "" //认证证书

    companion object{
        /**
         * Getters return this list object itself, so adapters holding it see each rebuild without
         * their own copy.
         */
        private val addTypeTitles = arrayListOf<Int>() //添加设备子选项列表的标题
        private val addTypeNotes = arrayListOf<Int>() //添加设备子选项列表的提示文字

        /**
         * Kept in the same order as the icons, so one index selects a name and its icon.
         */
        private val deviceTypeNames: Lazy<ArrayList<Int>> = lazy { arrayListOf(//添加设备第一个列表的标题
            R.string.text_ipcamera, R.string.text_video_doorbell, R.string.text_other_device
        )}
        private val deviceTypeIcons: Lazy<ArrayList<Int>> = lazy { arrayListOf(//对于列表的图标
            R.mipmap.ic_device_type_ipc, R.mipmap.ic_device_type_bell, R.mipmap.ic_device_type_other
        )}

        fun getAddTypeTitles() = addTypeTitles
        fun getAddTypeNotes() = addTypeNotes
        fun getDeviceTypeNames() = deviceTypeNames.value
        fun getDeviceTypeIcons() = deviceTypeIcons.value
    }
    //根据传入的添加方式生成设备添加列表选项
    fun setAddTypes(list: IntArray){
        // Clearing first stops repeated calls from piling up entries. Codes other than 0 to 2 are
        // skipped: for example, [2, 5, 0] yields the QR-code entry, then smart config. Duplicate
        // codes produce duplicate rows.
        addTypeTitles.clear()
        addTypeNotes.clear()
        list.forEach {
            when(it){
                0->{
                    addTypeTitles.add(R.string.text_smart_config)
                    addTypeNotes.add(R.string.text_smart_config_note)
                }
                1->{
                    addTypeTitles.add(R.string.text_been_connected_nework)
                    addTypeNotes.add(R.string.text_been_connected_nework_note)
                }
                2->{
                    addTypeTitles.add(R.string.text_device_scan_qrcode)
                    addTypeNotes.add(R.string.text_device_scan_qrcode_note)
                }
            }
        }
    }
    override fun onCleared() {
        super.onCleared()
    }
}
