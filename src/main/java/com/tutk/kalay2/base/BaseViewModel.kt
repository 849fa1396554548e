package com.tutk.kalay2.base

import android.content.Context
import androidx.annotation.StringRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.kalay.common.event.EventInfo
import com.kalay.common.event.EventPoster
import com.kalay.common.event.ResultInfo
import com.kalay.common.model.BaseData
import com.kalay.common.request.RequestHelper
import r4.Logger as LogUtil
import api.ApiError
import api.ApiRepository
import dialog.AlertInfo
import dialog.DialogInfo
import m4.DialogListener
import com.tutk.kalay.R
import kotlinx.coroutines.flow.MutableSharedFlow

open class BaseViewModel : ViewModel(), LifecycleEventObserver, EventPoster {
    @get:JvmName("tag")
    val tag = this.javaClass.simpleName
    fun getTag(): String = tag
    val logTag: String get() = tag
    /**
     * Created only on first use of helper. It is bound to viewModelScope, so its work is cancelled
     * when this ViewModel is cleared.
     */
    private val helperLazy = lazy { RequestHelper(viewModelScope) }

    @get:JvmName("helper")
    val helper: RequestHelper
        get() = helperLazy.value
    fun getHelper(): RequestHelper = helper

    open fun setLoading(loading: Boolean) {
        // postValue lets this be called from any thread. Values posted before the main thread runs
        // are merged, so only the last one is delivered.
        loadingState.postValue(loading)
    }
    private val loadingState = MutableLiveData<Boolean>()
    fun showLoading(loading: Boolean) = setLoading(loading)
    val dialog = MutableLiveData<DialogInfo>()
    val alert = MutableLiveData<AlertInfo>()
    /** Failed service calls, for the screen to handle (BaseActivity.onApiError). */
    val apiErrors = MutableSharedFlow<ApiError>(extraBufferCapacity = 16)
    /** The service calls of this view model; their failures go to apiErrors. */
    val apiState: ApiRepository by lazy { ApiRepository(viewModelScope, apiErrors) }
    val apiClient: ApiRepository get() = apiState
    /** The context for the view model's requests and resources: the application. */
    fun requestContext(): Context = KalayApplication.application
    private val resultEvent = MutableLiveData<ResultInfo>()

    /**
     * Forwards the owner's lifecycle events to the open hooks below. ON_ANY is ignored.
     */
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_CREATE -> onActivityCreate()
            Lifecycle.Event.ON_START -> onStart()
            Lifecycle.Event.ON_RESUME -> onResume()
            Lifecycle.Event.ON_PAUSE -> onPause()
            Lifecycle.Event.ON_STOP -> onStop()
            Lifecycle.Event.ON_DESTROY -> onActivityDestroy()
            else -> {
                //ignore
            }
        }
    }

    /** The setup hook some view models override (the screen's data is loaded by the screen). */
    open fun initData() {}

    open fun onActivityCreate() {
        LogUtil.e(tag, " ---onActivityCreate--- ")
    }

    open fun onResume() {
    }

    open fun onPause() {

    }

    open fun onStart() {
    }

    open fun onStop() {
    }

    open fun onActivityDestroy() {
        LogUtil.e(tag, " ---onActivityDestroy--- ")
    }

    // JVM name of its own: the message lists' view models have a loadingState property of theirs
    @JvmName("baseLoadingState")
    fun getLoadingState(): MutableLiveData<Boolean> {
        return loadingState
    }

    private val eventState = MutableLiveData<EventInfo>()

    /**
     * Also uses postValue, so several events posted in quick succession can collapse into the last
     * one.
     */
    override fun postEvent(eventType: Int, state: Int, code: Int, data: BaseData?) {
        eventState.postValue(
            EventInfo(
                eventType = eventType,
                state = state,
                code = code,
                data = data
            )
        )
    }

    fun getEventState(): MutableLiveData<EventInfo> {
        return eventState
    }

    val toastMessage = MutableLiveData<String>()
    open fun showMessageRes(@StringRes messageRes: Int) {
        // The text is looked up through the application, so it does not depend on any screen
        // context.
        toastMessage.postValue(KalayApplication.application.getString(messageRes))
    }

    open fun showMessage(text: String) {
        toastMessage.postValue(text)
    }

    /** Asks the screen for a confirm/cancel question; [listener] gets the answer. */
    fun show(@StringRes message: Int, listener: DialogListener) =
        showDialog(message, R.string.label_cancel, R.string.label_ok, listener)

    /** The same question with its own button words [cancel] and [confirm]. */
    fun showDialog(@StringRes message: Int, @StringRes cancel: Int, @StringRes confirm: Int, listener: DialogListener) {
        val app = KalayApplication.application
        alert.postValue(AlertInfo(null, app.getString(message), app.getString(confirm), app.getString(cancel), listener))
    }

    fun showToast(@StringRes messageRes: Int) = showMessageRes(messageRes)
    fun showToast(text: String) = showMessage(text)

    open fun postResult(state: Int, code: Int, data: BaseData?) {
        resultEvent.postValue(
            ResultInfo(
                state = state,
                code = code,
                data = data
            )
        )
    }

    fun getResultEvent(): MutableLiveData<ResultInfo> {
        return resultEvent
    }

    // device: the view model's camera listener, for screens that attach and detach it themselves.
    open fun registerSdkListener() {}
    open fun unregisterSdkListener() {}
    // messages area: the other names the view models give apiState
    fun api(): ApiRepository = apiState
    val api: ApiRepository get() = apiState
    fun repository(): ApiRepository = apiState
    val repository: ApiRepository get() = apiState
    // add device: the start hook of a step whose screen sets it up first (AddApSetWiFiViewModel).
    open fun onInit() {}
    // cloud: the contracts load hook of the cloud screens' view models, and apiState called as a function
    open fun loadContracts() {}
    fun apiClient(): ApiRepository = apiState
}
