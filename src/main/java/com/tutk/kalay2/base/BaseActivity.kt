/*
 * Provides the shared setup for screens built from a view binding and a view model, both created
 * by reflection from the concrete subclass's two type arguments. onCreate checks app state, shows
 * the binding root and registers the activity on ActivityStack. It then wires the view model's
 * LiveData to a loading overlay, dialogs, toasts and API-error handling, and calls the subclass
 * hooks initData and initView in that order. The view model is attached as a lifecycle observer
 * until onDestroy. API errors are mapped to toast messages here, so subclasses only handle the
 * cases they care about.
 */
package com.tutk.kalay2.base

import android.content.res.Configuration
import android.os.Bundle
import android.view.WindowManager
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.asLiveData
import androidx.viewbinding.ViewBinding
import com.tutk.kalay.R
import com.tutk.kalay2.widget.ActionbarLayout
import com.tutk.kalay2.widget.LoadingLayout
import api.ApiError
import api.ApiErrorType
import ui.BaseView
import dialog.DialogBuilder
import util.ActivityStack
import r4.Logger as AppLogger
import util.AppValidator
import util.ReflectionFactory
import util.StatusBarConfig
import java.lang.reflect.ParameterizedType

abstract class BaseActivity<VB : ViewBinding, VM : BaseViewModel> : AppCompatActivity(), BaseView {
    
    /**
     * Simple name of the runtime subclass, so log lines name the actual screen.
     */
    @get:JvmName("tag")
    val tag = javaClass.simpleName
    
    // The binding class is the first type argument of the concrete subclass
    @Suppress("UNCHECKED_CAST")
    @get:JvmName("binding")
    val binding: VB by lazy {
        // genericSuperclass is a ParameterizedType only when the concrete class extends
        // BaseActivity directly with concrete type arguments; an intermediate generic subclass
        // makes this cast fail on first access.
        val type = ((javaClass.genericSuperclass) as ParameterizedType)
            .actualTypeArguments[0] as Class<VB>
        ReflectionFactory.inflateBinding(type, layoutInflater)
    }
    
    // The view model class is the second type argument of the concrete subclass
    @Suppress("UNCHECKED_CAST")
    @get:JvmName("viewModel")
    val viewModel: VM by lazy {
        val type = ((javaClass.genericSuperclass) as ParameterizedType)
            .actualTypeArguments[1] as Class<VM>
        ReflectionFactory.createViewModel(type, this)
    }
    
    /**
     * Stays null until addLoadingLayout runs at the end of onCreate, and for non-ConstraintLayout
     * roots, so loading changes are then ignored.
     */
    private var loadingLayout: LoadingLayout? = null
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        
        // Validate app state
        if (!AppValidator.isValid()) {
            // Returning here skips setContentView and every later setup step, so none of the
            // subclass hooks run.
            KalayApplication.restartToSplash()
            return
        }
        
        // Unlike the check above, a restart triggered here does not stop the rest of onCreate.
        checkAppStatus()
        
        setContentView(binding.root)
        ActivityStack.push(this)
        
        if (needsStatusBarPadding()) {
            // Pushes content below the status bar by its height; onConfigurationChanged removes
            // and restores this same padding.
            binding.root.setPadding(0, StatusBarConfig.statusBarHeight, 0, 0)
        }
        
        // Observers are registered before initData so values posted during setup are kept;
        // LiveData delivers only once the activity is started, by which point loadingLayout
        // exists.
        observeBaseViewModel()
        observeViewModel(); observeData(); initObserver(); initObservers(); observeSwitchState()
        initData()
        
        // Setup actionbar
        binding.root.findViewById<ActionbarLayout>(R.id.layout_actionbar)?.takeIf { showActionbar() }?.let {
            // Only layouts containing an ActionbarLayout with this id pass it to setupActionbar;
            // others skip it.
            setupActionbar(it)
        }
        
        initView(); initViews(); setupViews(); initWebView(); onViewReady()
        initListener(); initListeners(); bindClickListeners(); bindListeners(); setupSwitchListener()
        
        loadingLayout = getLoadingLayout()
        // onDestroy removes this observer again.
        lifecycle.addObserver(viewModel)
    }
    
    private fun observeBaseViewModel() {
        viewModel.getLoadingState().observe(this) { isLoading ->
            if (isLoading) {
                loadingLayout?.show()
            } else {
                loadingLayout?.hide()
            }
        }
        
        viewModel.dialog.observe(this) { dialog ->
            DialogBuilder(this).apply {
                setTitle(dialog.title)
                showMessage(dialog.message, dialog.buttonText)
            }
        }
        
        viewModel.alert.observe(this) { alert ->
            DialogBuilder(this).apply {
                setTitle(alert.title)
                setListener(alert.listener)
                show(alert.message, alert.confirmText, alert.cancelText)
            }
        }
        
        viewModel.toastMessage.observe(this, object : Observer<String> {
            // One Toast is kept per observer, so a new message replaces the text of the current
            // toast instead of queueing another one.
            private var toast: Toast? = null
            override fun onChanged(it: String) {
                if(toast == null) {
                    toast = Toast.makeText(this@BaseActivity, it, Toast.LENGTH_SHORT)
                } else {
                    toast?.setText(it)
                }
                toast?.show()
            }
        })
        
        viewModel.apiErrors.asLiveData().observe(this) { apiError ->
            onApiError(apiError)
        }
    }
    
    override fun onResume() {
        super.onResume()
        StatusBarConfig.apply(this, true)
    }
    
    override fun onDestroy() {
        super.onDestroy()
        lifecycle.removeObserver(viewModel)
        releaseViews()
    }
    
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Landscape goes fullscreen and drops the status-bar padding; portrait clears fullscreen
        // and restores the padding.
        if (resources.configuration.orientation ==
            Configuration.ORIENTATION_LANDSCAPE) {
            window?.addFlags(WindowManager.LayoutParams
                .FLAG_FULLSCREEN)
            if (needsStatusBarPadding()) {
                binding.root.setPadding(0, 0, 0, 0)
            }
        } else{
            window?.clearFlags(WindowManager.LayoutParams
                .FLAG_FULLSCREEN)
            if (needsStatusBarPadding()) {
                binding.root.setPadding(0, StatusBarConfig.statusBarHeight, 0, 0)
            }
        }
    }
    
    override fun handleApiError(apiError: ApiError) {
        // Runs first, so every failed call ends the loading overlay whether or not a toast
        // follows.
        viewModel.setLoading(false)
        
        // Handle 500 error globally
        if (apiError.code == 500) {
            // A 500 code overrides the per-type mapping below: an ApiDeleteDevice error with code
            // 500 shows the server error toast, not the remove-device one.
            viewModel.showToast(R.string.toast_server_network_error)
            return
        }
        
        // Handle specific API errors
        when (apiError.type) {
            ApiErrorType.ApiGetPlaybackUrl,
            ApiErrorType.ApiReceiverGetDeviceList,
            ApiErrorType.ApiGetDMToken,
            ApiErrorType.ApiGetSessionID,
            ApiErrorType.ApiReceiverRejectSharedDevice,
            ApiErrorType.ApiReceiverAcceptSharedDevice,
            ApiErrorType.ApiReceiverRemoveSharedDevice,
            ApiErrorType.ApiDownloadEvent,
            ApiErrorType.ApiRemoveEvent,
            ApiErrorType.ApiGetBindingServer,
            ApiErrorType.ApiGetAllEventList,
            ApiErrorType.ApiGetEventDailyStatistics,
            ApiErrorType.ApiGetContractList,
            ApiErrorType.ApiGetDeviceList,
            ApiErrorType.ApiGetAccount,
            ApiErrorType.ApiSendVerify,
            ApiErrorType.ApiPurchasePlan,
            ApiErrorType.ApiAccountCancellation -> {
                viewModel.showToast(R.string.toast_network_error_02)
            }
            
            ApiErrorType.ApiCertificateProfile,
            ApiErrorType.ApiCertificateDevices -> {
                viewModel.showToast(R.string.toast_server_network_error)
            }
            
            ApiErrorType.ApiOwnerUpdateDeviceSharing,
            ApiErrorType.ApiOwnerUnShareDevice,
            ApiErrorType.ApiBindingTransferContract,
            ApiErrorType.ApiUpdateDevice,
            ApiErrorType.ApiUpdateAccount -> {
                viewModel.showToast(R.string.toast_update_failed)
            }
            
            // Types not listed reach the empty else branch, so they only clear loading.
            ApiErrorType.ApiDeleteDevice -> {
                viewModel.showToast(R.string.toast_remove_device_failed)
            }
            
            else -> {
            }
        }
    }
    
    fun checkAppStatus() {
        val appStatus = KalayApplication.statusCode
        AppLogger.d(tag, "validateAppStatus---appStatus:$appStatus")
        // Only -1 triggers a restart; any other value is just logged.
        if (appStatus == -1) {
            KalayApplication.restartToSplash()
        }
    }
    
    open fun addLoadingLayout(): LoadingLayout? {
        // Only a ConstraintLayout root can host the overlay with constraints; any other root
        // returns null.
        if (binding.root !is ConstraintLayout) return null
        
        val loadingView = LoadingLayout(this)
        val layoutParams = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.WRAP_CONTENT,
            ConstraintLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            topToTop = ConstraintLayout.LayoutParams.PARENT_ID
            bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
            startToStart = ConstraintLayout.LayoutParams.PARENT_ID
            endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
            // Constrained to all four parent edges, with a 0.45 bias placing it slightly above the
            // vertical middle.
            verticalBias = 0.45f
        }
        
        (binding.root as ConstraintLayout).addView(loadingView, layoutParams)
        return loadingView
    }
    
    open fun initData() {}
    /**
     * Runs after initData and action bar setup, before the loading overlay is added as the root's
     * last child.
     */
    open fun initView() {}

    // The same hooks under the other names the screens give them; each runs in its place in onCreate.
    open fun observeViewModel() {}
    open fun observeData() {}
    open fun initObserver() {}
    open fun initObservers() {}
    open fun observeSwitchState() {}
    open fun initViews() {}
    open fun setupViews() {}
    open fun initWebView() {}
    open fun onViewReady() {}
    open fun initListener() {}
    open fun initListeners() {}
    open fun bindClickListeners() {}
    open fun bindListeners() {}
    open fun setupSwitchListener() {}
    /** Runs in onDestroy. */
    open fun releaseViews() {}
    open fun showActionbar(): Boolean = true
    /** The overlay that shows the view model's loading state; a screen may bring its own. */
    open fun getLoadingLayout(): LoadingLayout? = addLoadingLayout()
    /** Screens that draw their own top (or sit under a transparent bar) get no status-bar padding. */
    open fun useDefaultLayout(): Boolean = true
    open fun isStatusBarTransparent(): Boolean = false
    open fun needsStatusBarPadding(): Boolean = useDefaultLayout() && !isStatusBarTransparent()
    /** Every API error of the view model lands here; the table in handleApiError is the default. */
    open fun onApiError(apiError: ApiError) = handleApiError(apiError)
    @get:JvmName("logTag")
    val logTag: String get() = tag
    fun getLogTag(): String = tag
    fun getBinding(): VB = binding
    fun getViewModel(): VM = viewModel
    val mViewModel: VM get() = viewModel
    val mViewBinding: VB get() = binding
    val ui: VB get() = binding
    val vm: VM get() = viewModel
}
