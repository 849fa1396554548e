/*
 * Keeps a paged list of event messages for a seven-day window and reports progress through
 * LiveData flags that observers watch. onStart builds the filter entries and the list of every
 * known udid, registers a device-change listener and sets the time window; onStop unregisters the
 * listener. loadData restarts at the first page and replaces eventMsgList, while loadMoreData
 * moves offset forward by pageSize and appends. Before each request, both methods fill
 * selectedUdids with either the chosen udid or every udid in allUdids.
 */
package com.tutk.kalay2.activity.msg.fragment

import androidx.lifecycle.MutableLiveData
import com.tutk.kalay2.activity.msg.fragment.MessageTextFormatter as MessageTypeRepository
import com.tutk.kalay.R
import com.tutk.kalay2.api.bean.EventMsgInfo
import com.tutk.kalay2.api.bean.GetAllEventMsgListBean
import com.tutk.kalay2.base.BaseViewModel
import com.tutk.kalay2.base.KalayApplication
import r4.DateFormatter as TimeUtils
import j4.DeviceEventRegistry
import l4.DeviceManager
import r4.DateFormatter
import r4.Logger

class ServiceListViewModel : BaseViewModel() {
    /**
     * Position of the first record in the next request. It is reset to 0 by loadData, raised by
     * pageSize in loadMoreData and lowered again if that request fails.
     */
    private var offset = 0
    var startTime: Long = 0
    var endTime: Long = 0
    private val pageSize = 20
    var udid = ""
    /**
     * Set to true by loadData and to false by loadMoreData, so it records which kind of request
     * ran last.
     */
    private var refreshing = true

    val titleState by lazy { MutableLiveData<String>() }
    val loadingState by lazy { MutableLiveData<Boolean>() }
    val refreshState by lazy { MutableLiveData<Boolean>() }
    val loadMoreState by lazy { MutableLiveData<Boolean>() }
    val hasMoreState by lazy { MutableLiveData<Boolean>() }

    /**
     * The first entry is an "all messages" item with an empty udid, followed by every entry from
     * messageTypes.
     */
    val filterItems = ArrayList<MessageTypeRepository.MessageType>()

    private val deviceUdids = ArrayList<String>()
    private val allUdids = ArrayList<String>()
    private val selectedUdids = ArrayList<String>()
    val eventMsgList = ArrayList<EventMsgInfo>()

    /**
     * Rebuilds the filters whenever the device list changes, but reloads only when nothing is
     * listed yet, so a list already on screen is not reset.
     */
    val eventListener = object : DeviceEventRegistry.DeviceEventListener {
        override fun onDeviceListChanged() {
            reloadFilters()
            if (eventMsgList.isEmpty()) {
                loadData()
            }
        }
    }

    private fun reloadFilters() {
        filterItems.clear()
        filterItems.add(
            MessageTypeRepository.MessageType(
                KalayApplication.application.getString(R.string.text_all_message),
                ""
            )
        )
        val messageTypes = MessageTypeRepository.messageTypes
        filterItems.addAll(messageTypes)
        allUdids.clear()
        messageTypes.forEach { allUdids.add(it.udid) }
        // Posting null still notifies titleState observers that the filter entries have changed.
        titleState.postValue(null)
    }

    override fun onStart() {
        super.onStart()
        reloadFilters()
        DeviceEventRegistry.register(eventListener)
        val today = TimeUtils.dateToMillis(MessageTypeRepository.today)
        // 86400000 ms is one day. The window runs from six days before today's value to one day
        // after it, seven days in all.
        startTime = today - 86400000 * 6
        endTime = today + 86400000
    }

    override fun onStop() {
        super.onStop()
        DeviceEventRegistry.unregister(eventListener)
    }

    fun loadData() {
        // With no devices, the list is cleared and the refresh is reported as finished without
        // making any request.
        if (DeviceManager.getDeviceList().isEmpty()) {
            eventMsgList.clear()
            refreshState.postValue(true)
            return
        }
        // A startTime of 0 means onStart has not set the window, so the same seven-day range is
        // built here.
        if (startTime == 0L) {
            val today = TimeUtils.dateToMillis(MessageTypeRepository.today)
            startTime = today - 86400000 * 6
            endTime = today + 86400000
        }
        refreshing = true
        Logger.e(logTag, "startLoadingData        ")
        offset = 0
        // An empty udid means all devices, so every udid from allUdids is requested; otherwise
        // only that one udid is requested.
        if (udid.isEmpty()) {
            selectedUdids.clear()
            allUdids.forEach { selectedUdids.add(it) }
        } else {
            selectedUdids.clear()
            selectedUdids.add(udid)
        }
        repository.getAllEventMsgList(
            deviceUdids,
            selectedUdids,
            pageSize,
            offset,
            startTime,
            endTime
        ) { bean: GetAllEventMsgListBean? ->
            if (bean == null) {
                // On failure the previous list is kept, but refreshState is still posted so
                // observers learn the refresh has ended.
                showToast(R.string.toast_setting_failed)
                refreshState.postValue(true)
            } else {
                eventMsgList.clear()
                // The page is stored newest first by starttimems.
                eventMsgList.addAll(bean.data.sortedByDescending { event -> event.starttimems })

                eventMsgList.forEach { info ->
                    Logger.e(
                        logTag,
                        "startLoadingData   udid:${info.udid}   " +
                                ",starttimems:${info.starttimems}" +
                                "      ,mode:${info.mode}     ${
                                    DateFormatter.format(
                                        info.starttimems,
                                        "yyyy-MM-dd HH:mm "
                                    )
                                } "
                    )
                }

                refreshState.postValue(true)
                // A short page marks the end. With pageSize 20, 13 results post false, while
                // exactly 20 post true even if no further records exist.
                if (eventMsgList.size < pageSize) {
                    hasMoreState.postValue(false)
                } else {
                    hasMoreState.postValue(true)
                }
            }
        }
    }

    fun loadMoreData() {
        Logger.e(logTag, "getLoadMoreData        ")
        refreshing = false
        // The offset moves before the request, so after the first page it becomes 20 and asks for
        // records 20 to 39.
        offset += pageSize
        Logger.e(logTag, "getLoadMoreData        ")
        if (udid.isEmpty()) {
            selectedUdids.clear()
            allUdids.forEach { selectedUdids.add(it) }
        } else {
            selectedUdids.clear()
            selectedUdids.add(udid)
        }
        repository.getAllEventMsgList(
            deviceUdids,
            selectedUdids,
            pageSize,
            offset,
            startTime,
            endTime
        ) { bean: GetAllEventMsgListBean? ->
            if (bean == null) {
                // The offset is rolled back so that a retry asks for the same page again.
                offset -= pageSize
                showToast(R.string.toast_setting_failed)
                loadMoreState.postValue(true)
            } else {
                Logger.e(logTag, "getLoadMoreData       data.size:${bean.data.size} ")
                if (bean.data.isNotEmpty()) {
                    val sortedWith = bean.data.sortedByDescending { event -> event.starttimems }
                    // Each page is sorted on its own and appended after the records already held.
                    eventMsgList.addAll(sortedWith)
                    eventMsgList.forEach { info ->
                        Logger.e(logTag, "getLoadMoreData   udid:${info.udid}   " +
                                ",starttimems:${info.starttimems}" +
                                "      ,mode:${info.mode}     ${
                                    DateFormatter.format(
                                        info.starttimems,
                                        "yyyy-MM-dd HH:mm "
                                    )
                                } "
                        )
                    }
                    loadMoreState.postValue(true)
                } else {
                    // An empty page posts false, and a non-empty page posts true; hasMoreState is
                    // not changed by load-more.
                    loadMoreState.postValue(false)
                }
            }
        }
    }
}
