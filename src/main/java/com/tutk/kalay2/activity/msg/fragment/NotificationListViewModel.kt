/*
 * Backs a paged list of device event notifications limited to a time window and a set of type
 * names. onStart rebuilds the type list, registers a device event listener and sets a seven day
 * window. loadFirstPage replaces eventMsgInfos with the first page, loadMore appends later pages
 * by advancing an item offset, and both report through LiveData. Both send selectedTypeNames,
 * rebuilt from selectedType and allTypeNames, so refreshTypes must run before a load with no type
 * chosen, or an empty name list is sent. markAllAsRead sends the start times of loaded unread
 * entries.
 */
package com.tutk.kalay2.activity.msg.fragment

import androidx.lifecycle.MutableLiveData
import com.tutk.kalay.R
import com.tutk.kalay2.activity.msg.fragment.MessageTextFormatter.MessageType
import com.tutk.kalay2.activity.msg.fragment.MessageTextFormatter as MessageTypeRepository
import com.tutk.kalay2.api.bean.EventMsgInfo
import com.tutk.kalay2.api.bean.GetAllEventMsgListBean
import com.tutk.kalay2.base.BaseViewModel
import com.tutk.kalay2.base.KalayApplication
import r4.DateFormatter as TimeUtils
import j4.DeviceEventRegistry
import j4.DeviceEventRegistry.DeviceEventListener
import r4.DateFormatter
import r4.Logger

private fun BaseViewModel.readTag() = logTag

class NotificationListViewModel : BaseViewModel() {
    /**
     * Item offset rather than page number: it grows by pageSize, so the second page asks for
     * offset 20.
     */
    private var pageIndex: Int = 0
    private var pageSize: Int = 20

    var startTime: Long = 0L
    var endTime: Long  = 0L


    /**
     * Set true by loadFirstPage and false by loadMore; nothing in this class reads it.
     */
    var firstPage = true

    /**
     * Empty means all types, matching the empty id given to the leading All entry in messageTypes.
     */
    var selectedType = ""

    /**
     * Index 0 is always the All entry added by refreshTypes; the rest come from getTypes.
     */
    val messageTypes: ArrayList<MessageType> = ArrayList()
    val eventMsgInfos: ArrayList<EventMsgInfo> = ArrayList()


    val typeLiveData: MutableLiveData<String?> by lazy { MutableLiveData<String?>() }

    val setAllStateLiveData: MutableLiveData<Boolean> by lazy { MutableLiveData<Boolean>() }

    val refreshDoneLiveData: MutableLiveData<Boolean> by lazy { MutableLiveData<Boolean>() }

    val loadMoreDoneLiveData: MutableLiveData<Boolean> by lazy { MutableLiveData<Boolean>() }

    val hasMoreLiveData: MutableLiveData<Boolean> by lazy { MutableLiveData<Boolean>() }


     /**
      * Nothing here fills this list; it is passed to the API exactly as callers leave it.
      */
     val selectedTypeIds = ArrayList<String>()
     val allTypeNames: ArrayList<String> = ArrayList<String>()

     val selectedTypeNames: ArrayList<String> = ArrayList<String>()

    override fun onStart() {
        super.onStart()
        refreshTypes()
        DeviceEventRegistry.addListener(eventListener)
        // 86400000 ms is one day, so the window runs from the start of six days ago to the start
        // of tomorrow; with today starting at T it is T-6d up to T+1d, seven whole days.
        val today = TimeUtils.startOfDay(MessageTypeRepository.getCurrentTime())
        startTime = today - 6 * 86400000L
        endTime = today + 86400000L
    }

    override fun onStop() {
        super.onStop()
        DeviceEventRegistry.removeListener(eventListener)
    }

    private val eventListener = object : DeviceEventListener {

        // Reloads only when nothing is shown, so an already filled list and its paging offset are
        // not reset by a device refresh.
        override fun onRefreshed() {
            refreshTypes()
            if (eventMsgInfos.isEmpty()) {
                loadFirstPage()
            }
        }

    }

    /**
     * 加载第一页
     */
    fun loadFirstPage() {
        // 加載資料
        if (startTime == 0L) {
            // Fallback window for a load that runs before onStart has set the times.
            val time = MessageTypeRepository.getCurrentTime()
            val today = TimeUtils.startOfDay(time)
            // 最近七天：六天前至今天结束
            startTime = today - 6 * 86400000L
            endTime = today + 86400000L
        }

        firstPage = true
        Logger.e(readTag(), "startLoadingData        ")
        pageIndex = 0
        // No chosen type sends every known type name; otherwise only the chosen one is sent.
        if (selectedType.isEmpty()) {
            selectedTypeNames.clear()
            allTypeNames.forEach {
                selectedTypeNames.add(it)
            }
        } else {
            selectedTypeNames.clear()
            selectedTypeNames.add(selectedType)
        }
        selectedTypeNames.forEach { selectMsgAllType ->
            Logger.e(readTag(), "startLoadingData   selectMsgAllType:$selectMsgAllType ")
        }

        api().getAllEventMsgList(
            selectedTypeIds,selectedTypeNames,
            count = pageSize, offset = pageIndex,
            startTime = startTime, endTime = endTime
        ) {  listBean: GetAllEventMsgListBean?->
            if (listBean == null) {
                // On failure the old list is kept, and refresh done is still signalled so the view
                // can stop its spinner.
                showToast(R.string.toast_setting_failed)
                refreshDoneLiveData.value = true
                return@getAllEventMsgList
            }
            // Cleared only after a successful reply, so the list is replaced whole and never
            // merged with older results.
            eventMsgInfos.clear()

            eventMsgInfos.addAll(listBean.data.sortedByDescending {
                return@sortedByDescending it.starttimems
            })

            refreshDoneLiveData.value = true
            // A page shorter than 20, the default pageSize, means no more pages; 15 items sets
            // hasMore false, while exactly 20 sets it true even if nothing follows.
            if(eventMsgInfos.size < 20){
                hasMoreLiveData.value = false
            }else{
                hasMoreLiveData.value = true
            }
        }
    }

    /**
     * 刷新消息类型
     */
    private fun refreshTypes() {
        messageTypes.clear()
        val allTypeName =
            KalayApplication.application.getString(R.string.text_all_message)
        messageTypes.add(
            MessageType(
                allTypeName, ""
            )
        )
        val types: MutableList<MessageTypeRepository.MessageType> = MessageTypeRepository.getTypes()
        messageTypes.addAll(types)

        allTypeNames.clear()
        types.forEach {
            allTypeNames.add(it.name)
        }

        // Null only tells observers that messageTypes and allTypeNames were rebuilt.
        typeLiveData.value = null
    }

    /**
     * 加载更多
     */
    fun loadMore() {
        Logger.e(readTag(), "getLoadMoreData        ")
        firstPage = false
        pageIndex += pageSize
        Logger.e(readTag(), "getLoadMoreData        ")
        if (selectedType.isEmpty()) {
            selectedTypeNames.clear()
            allTypeNames.forEach {
                selectedTypeNames.add(it)
            }
        } else {
            selectedTypeNames.clear()
            selectedTypeNames.add(selectedType)
        }
        api().getAllEventMsgList(
            selectedTypeIds,selectedTypeNames,
            count = pageSize, offset = pageIndex,
            startTime = startTime, endTime = endTime
        ) {  listBean: GetAllEventMsgListBean?->
            if (listBean == null) {
                // Rolls the offset back so the next loadMore asks for the same page again.
                pageIndex -= pageSize
                showToast(R.string.toast_setting_failed)
                loadMoreDoneLiveData.value = true
                return@getAllEventMsgList
            }
            Logger.e(readTag(), "getLoadMoreData       data.size:${listBean.data.size} ")
            if(listBean.data.isEmpty()) {
                // An empty page is reported as false on the load more signal, which leaves
                // hasMoreLiveData unchanged.
                loadMoreDoneLiveData.value = false
            }else{
                // Each page is sorted by itself, newest first, before it is appended to the
                // existing list.
                eventMsgInfos.addAll(listBean.data.sortedByDescending {
                    return@sortedByDescending it.starttimems
                })
                eventMsgInfos.forEach {
                    Logger.e(readTag(), "getLoadMoreData   udid:${it.udid}   ,starttimems:${it.starttimems}      ,mode:${it.mode}     ${DateFormatter.format(it.starttimems, "yyyy-MM-dd HH:mm ")} ")
                }
                loadMoreDoneLiveData.value = true
            }
        }
    }

    /**
     * 全部设为已读
     */
    fun markAllAsRead() {
        // Nothing is loaded, so no request is made and setAllStateLiveData is not updated.
        if (eventMsgInfos.size == 0) {
            Logger.e(readTag(), "setAllStateUserNotifications      eventMsgInfolist.size == 0  ")
            return
        }
        Logger.e(readTag(), "setAllStateUserNotifications        ")
        val timeList = ArrayList<Long>()
        eventMsgInfos.forEach {
            // Only entries still marked "new" contribute; if none are, an empty list is still
            // sent.
            if(it.readStatus == "new") {
                timeList.add(it.starttimems)
            }
        }
        api().setAllStateUserNotifications("",timeList) {
            Logger.e(readTag(), "setAllStateUserNotifications  --          ")
            // The Boolean from the API callback is passed straight to observers.
            setAllStateLiveData.value = it
        }
    }
}
