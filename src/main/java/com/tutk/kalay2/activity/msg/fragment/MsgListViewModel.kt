/*
 * Holds a paged list of event messages, filtered by device and message type over a time window,
 * and reports progress to the UI through LiveData. onStart builds the device and type lists,
 * registers a device-change listener and sets a seven-day window. loadInitialData fetches the
 * first page at offset 0 and replaces eventMsgList, while loadMoreData advances the offset and
 * appends. The restarting flag ties the two together: a load-more reply that arrives after a new
 * initial load is dropped. buildMessageTypeList fills the keys behind pushKeys, so it must run
 * before a load with an empty pushUdid.
 */
package com.tutk.kalay2.activity.msg.fragment

import androidx.lifecycle.MutableLiveData
import com.tutk.kalay.R
import com.tutk.kalay2.api.bean.EventMsgInfo
import com.tutk.kalay2.base.BaseViewModel
import com.tutk.kalay2.base.KalayApplication
import l4.DeviceInfo
import l4.DeviceManager
import j4.DeviceEventRegistry
import r4.DateFormatter as TimeUtils
import r4.DateFormatter
import r4.Logger

/**
 * Supplies the BaseViewModel tag used by every Logger call here.
 */
private fun BaseViewModel.logTag() = logTag

class MsgListViewModel : BaseViewModel() {
    /**
     * Item offset of the last requested page: 0 after loadInitialData, then plus 20 per
     * loadMoreData, so two load-mores request offset 40.
     */
    var offset: Int = 0
    /**
     * Window bounds in milliseconds; a startTime of 0 makes loadInitialData fill in the default
     * window.
     */
    var startTime: Long = 0
    var endTime: Long = 0

    private val pageSize: Int = 20
    /**
     * An empty udid means every device from DeviceManager; an empty pushUdid means every key in
     * deviceUdids.
     */
    var udid: String = ""
    var pushUdid: String = ""
    /**
     * True while an initial load owns the list; loadMoreData clears it, and its reply is ignored
     * if a new initial load sets it again.
     */
    var restarting: Boolean = true

    /**
     * Index 0 is the all-devices entry that buildDeviceList creates with an empty first argument.
     */
    val deviceList: ArrayList<DeviceInfo> = ArrayList()
    val messageTypeList: ArrayList<MessageTextFormatter.MessageType> = ArrayList()
    val eventMsgList: ArrayList<EventMsgInfo> = ArrayList()
    /**
     * Each factory object builds a fresh MutableLiveData on first access of its property.
     */
    val refreshSignal: MutableLiveData<String> by lazy(RefreshSignalLiveDataFactory)
    val emptyState: MutableLiveData<Boolean> by lazy(EmptyStateLiveDataFactory)
    val setAllStateResult: MutableLiveData<Boolean> by lazy(SetAllStateLiveDataFactory)
    val loadingState: MutableLiveData<Boolean> by lazy(LoadingStateLiveDataFactory)
    val loadMoreEnd: MutableLiveData<Boolean> by lazy(LoadMoreEndLiveDataFactory)
    val canLoadMore: MutableLiveData<Boolean> by lazy(CanLoadMoreLiveDataFactory)

    /**
     * Filled from the message type keys in buildMessageTypeList, then used to build pushKeys.
     */
    private val deviceUdids: ArrayList<String> = ArrayList()
    /**
     * Rebuilt before every request: each key followed by its "devicePush." prefixed form, so key k
     * gives k and devicePush.k.
     */
    private val pushKeys: ArrayList<String> = ArrayList()

    private object RefreshSignalLiveDataFactory : () -> MutableLiveData<String> {
        override fun invoke(): MutableLiveData<String> = MutableLiveData()
    }
    private object EmptyStateLiveDataFactory : () -> MutableLiveData<Boolean> {
        override fun invoke(): MutableLiveData<Boolean> = MutableLiveData()
    }

    private object SetAllStateLiveDataFactory : () -> MutableLiveData<Boolean> {
        override fun invoke(): MutableLiveData<Boolean> = MutableLiveData()
    }

    private object LoadingStateLiveDataFactory : () -> MutableLiveData<Boolean> {
        override fun invoke(): MutableLiveData<Boolean> = MutableLiveData()
    }
    private object LoadMoreEndLiveDataFactory : () -> MutableLiveData<Boolean> {
        override fun invoke(): MutableLiveData<Boolean> = MutableLiveData()
    }

    private object CanLoadMoreLiveDataFactory : () -> MutableLiveData<Boolean> {
        override fun invoke(): MutableLiveData<Boolean> = MutableLiveData()
    }
    /**
     * [loadMoreEnd]==false 没有更多数据,加载完成
     * [loadMoreEnd]==true 加载完成
     * [setAllStateResult] 全部已读 是否成功
     */

    fun loadMoreData() {
        Logger.i(logTag(), "getLoadMoreData        ")
        restarting = false
        // Advanced before the request so the reply belongs to the next page; the null branch below
        // moves it back.
        offset += pageSize
        Logger.i(logTag(), "getLoadMoreData        ")
        val udidList: ArrayList<String> = ArrayList()
        if (udid.isEmpty()) {
            DeviceManager.getDeviceList().forEach { udidList.add(it.uid) }
        } else {
            udidList.add(udid)
        }
        if (pushUdid.isEmpty()) {
            pushKeys.clear()
            deviceUdids.forEach {
                pushKeys.add(it)
                pushKeys.add("devicePush.$it")
            }
        } else {
            pushKeys.clear()
            pushKeys.add(pushUdid)
            pushKeys.add("devicePush.$pushUdid")
        }

        api().getAllEventMsgList(
            udids = udidList,
            pushKeys = pushKeys,
            count = pageSize,
            offset = offset,
            startTime = startTime,
            endTime = endTime
        ) { data ->
            if (restarting) {
                // An initial load started after this request, so appending this page to the newly
                // reset list would mix stale items in.
                return@getAllEventMsgList
            }
            if (data == null) {
                // Undo the advance so the next load-more asks for the same page again.
                offset-=pageSize
                showToast(R.string.toast_setting_failed)
                return@getAllEventMsgList
            }
            Logger.i(logTag(), "getLoadMoreData       data.size:${data.data.size} ")
            if (data.data.isEmpty()) {
                // An empty page posts false, meaning no more data; the offset stays advanced.
                loadMoreEnd.postValue(false)
                return@getAllEventMsgList
            }
            // Sorted newest first within this page only, then appended after the items already
            // shown.
            val list = data.data.sortedWith(EventMsgTimeComparator())
            eventMsgList.addAll(list)//加载更多加载更多
            eventMsgList.forEach {
                Logger.i(
                    logTag(),
                    "getLoadMoreData   udid:${it.udid}   ,starttimems:${it.starttimems}      ,mode:${it.mode}     ${
                        DateFormatter.format(
                            it.starttimems,
                            "yyyy-MM-dd HH:mm "
                        )
                    } "
                )
            }
            loadMoreEnd.postValue(true)
        }
    }

    class EventMsgTimeComparator : Comparator<EventMsgInfo> {
        override fun compare(o1: EventMsgInfo, o2: EventMsgInfo): Int {
            // The arguments are swapped to give descending order, so starttimems 2000 sorts before
            // 1000.
            return compareValues(o2.starttimems, o1.starttimems)
        }
    }

    fun buildDeviceList() {
        deviceList.clear()
        // Placeholder that stands for all devices, ahead of the real devices.
        deviceList.add(
            DeviceInfo(
                "",
                KalayApplication.application.getString(R.string.text_all_device),
                false
            )
        )
        DeviceManager.getDeviceList().forEach {
            deviceList.add(it)
        }
        // Posting null only signals observers to redraw; the lists themselves are read directly.
        refreshSignal.postValue(null)
    }

    fun buildMessageTypeList() {
        messageTypeList.clear()
        // The all-messages entry has an empty key and comes first, ahead of the real types.
        messageTypeList.add(
            MessageTextFormatter.MessageType(
                KalayApplication.application.getString(R.string.text_all_message),
                ""
            )
        )
        messageTypeList.addAll(MessageTextFormatter.getMessageTypes())
        deviceUdids.clear()
        // The type keys double as the push keys used when pushUdid is empty.
        MessageTextFormatter.getMessageTypes().forEach { type ->
            deviceUdids.add(type.key)
        }
        refreshSignal.postValue(null)
    }

    fun markAllAsRead() {
        // With nothing loaded, no request is made and setAllStateResult is not posted.
        if (eventMsgList.size == 0) {
            Logger.i(logTag(), "setAllStateUserNotifications      eventMsgInfolist.size == 0  ")
            return
        }
        Logger.i(logTag(), "setAllStateUserNotifications        ")
        val eDatelimit: ArrayList<Long> = ArrayList()
        eventMsgList.forEach {
            // Only entries whose readStatus is "new" send their starttimems to the server,
            // together with the current udid.
            if (it.readStatus == "new") {
                eDatelimit.add(it.starttimems)
            }
        }

        api().setAllStateUserNotifications(udid, eDatelimit) {
            Logger.i(logTag(), "setAllStateUserNotifications  --    udid:$udid      ")
            setAllStateResult.postValue(it)
        }
    }

    fun loadInitialData() {
        // With no devices, no request is made; the list is cleared and loading is reported as
        // finished.
        if (DeviceManager.getDeviceList().isEmpty()) {
            Logger.i(
                logTag(),
                "startLoadingData       ---DeviceHelper.getDeviceList().isEmpty()"
            )
            eventMsgList.clear()
            loadingState.postValue(true)
            return
        }
        // Default window: from six days before today's start of day to the end of today. With
        // start of day D, that is D − 518400000 to D + 86400000, since a day is 86400000 ms.
        if (startTime == 0L) {
            val current =
                TimeUtils.startOfDay(MessageTextFormatter.currentTime())
            // 查询范围:前六天到今天结束
            startTime = current - 86400000L * 6
            endTime = current + 86400000
        }
        // Marks any load-more reply still in flight as stale.
        restarting = true
        Logger.i(logTag(), "startLoadingData        ")
        offset = 0
        val udidList: ArrayList<String> = ArrayList()
        if (udid.isEmpty()) {
            DeviceManager.getDeviceList().forEach { udidList.add(it.uid) }
        } else {
            udidList.add(udid)
        }
        if (pushUdid.isEmpty()) {
            pushKeys.clear()
            deviceUdids.forEach {
                pushKeys.add(it)
                pushKeys.add("devicePush.$it")
            }
        } else {
            pushKeys.clear()
            pushKeys.add(pushUdid)
            pushKeys.add("devicePush.$pushUdid")
        }
        api().getAllEventMsgList(
            udids = udidList,
            pushKeys = pushKeys,
            count = pageSize,
            offset = offset,
            startTime = startTime,
            endTime = endTime
        ) { data ->
            if (data == null) {
                // On failure the previous list stays and the loading indicator is still released.
                showToast(R.string.toast_setting_failed)
                loadingState.postValue(true)
                return@getAllEventMsgList
            }
            // Cleared only on success, so a failed refresh keeps the old items.
            eventMsgList.clear()
            val list = data.data.sortedWith(EventMsgTimeComparator())
            eventMsgList.addAll(list)
            eventMsgList.forEach {
                Logger.i(
                    logTag(),
                    "startLoadingData   udid:${it.udid}   ,starttimems:${it.starttimems}      ,mode:${it.mode}     ${
                        DateFormatter.format(
                            it.starttimems,
                            "yyyy-MM-dd HH:mm "
                        )
                    } "
                )
            }
            loadingState.postValue(true)
            // A first page shorter than pageSize means the server has nothing further, so
            // load-more is switched off.
            if (eventMsgList.size < pageSize) {
                canLoadMore.postValue(false)
            } else {
                canLoadMore.postValue(true)
            }
        }
    }

    /**
     * Rebuilds both pickers when the device set changes but starts no reload; it only posts the
     * empty state when no messages are held.
     */
    private val deviceChangeListener: DeviceEventRegistry.DeviceEventListener =
        object : DeviceEventRegistry.DeviceEventListener {
            override fun onDeviceChanged() {
                buildDeviceList()
                buildMessageTypeList()
                Logger.i(logTag(), "onDeviceChanged       --- startLoadingData ---")

                if (eventMsgList.isEmpty()) {
                    emptyState.postValue(true)
                }
            }
        }

    /**
     * The window is reset here on every start, so the startTime == 0 check in loadInitialData only
     * matters if onStart has not run.
     */
    override fun onStart() {
        super.onStart()
        buildDeviceList()
        buildMessageTypeList()
        DeviceEventRegistry.register(deviceChangeListener)
        val current =
            TimeUtils.startOfDay(MessageTextFormatter.currentTime())
        startTime = current - 86400000L * 6
        endTime = current + 86400000

    }

    override fun onStop() {
        super.onStop()
        // Matches the register in onStart so the listener is not kept after the screen stops.
        DeviceEventRegistry.unregister(deviceChangeListener)
    }

}
