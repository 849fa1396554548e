/*
 * Collects the Wi-Fi name and password a device should join, and passes them as a Bundle to the
 * host AddDeviceActivity's view model for QR-code creation. The SSID field mirrors this fragment's
 * view model's wifiSsid value. That value is wired to a broadcast receiver below Android 12 and to
 * a NetworkCallback from Android 12 on. The monitor is registered on every resume and unregistered
 * on every pause, so it only runs while the fragment is in the foreground. The create button is
 * enabled only while the SSID text is non-empty.
 */
package com.tutk.kalay2.activity.home.add.fragment

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.net.wifi.WifiManager
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.text.Editable
import android.text.InputType
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.CompoundButton

import ui.BaseFragment

import com.tutk.kalay.R
import com.tutk.kalay2.activity.home.add.AddDeviceActivity
import com.tutk.kalay2.activity.home.add.AddDeviceViewModel
import com.tutk.kalay2.databinding.FragmentAddQrCodeBinding

import r4.Logger as AppLogger
import util.ClickGuard
import utils.CoroutineHelper
import o8.NetworkCallback
import o8.WifiSsidProvider

class AddQrCodeFragment : BaseFragment<FragmentAddQrCodeBinding, AddQrCodeViewModel>() {
    /**
     * The lazy delegate evaluates the cast once and caches it. A null seen before attachment
     * therefore stays null, and a host of another activity type throws ClassCastException.
     */
    private val addActivity: AddDeviceActivity? by lazy { activity as AddDeviceActivity? }
    /**
     * This is the host activity's view model, shared with the other add-device steps. It is cached
     * the same way as addActivity.
     */
    private val addViewModel: AddDeviceViewModel? by lazy { (activity as AddDeviceActivity?)?.getViewModel() }
    /**
     * The first transition keeps the default animation, and every later one slides in or out from
     * the left.
     */
    private var firstAnimation = true
    /**
     * The same instance is kept so that unregisterNetworkMonitor removes exactly the callback that
     * was registered.
     */
    private var networkCallback: NetworkCallback? = null
    /**
     * This is reused across resumes for the same reason as networkCallback.
     */
    private var wifiReceiver: BroadcastReceiver? = null

    private val passwordToggleListener =
        CompoundButton.OnCheckedChangeListener { _, isChecked ->
            togglePasswordVisibility(isChecked)
        }

    private val ssidWatcher =
        object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int,
            ) = Unit

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int,
            ) = Unit

            override fun afterTextChanged(s: Editable?) {
                // Only the SSID gates the button, so an empty password is still accepted.
                mViewBinding.btnCreateQrCode.isEnabled = mViewBinding.tvWifi.text.isNotEmpty()
            }
        }

    override fun setupViews() {
        addActivity?.setToolbarTitle(getString(R.string.title_wifi_settings))
        mViewBinding.tvWifi.addTextChangedListener(ssidWatcher)

        val deviceUnsupport =
            "${getString(R.string.text_device_unsupport_5g)}\n${getString(
                R.string.text_device_closeby_router,
            )}"
        val networkConfigFaq = getString(R.string.text_network_config_faq)

        // The FAQ text goes last, and indexOf finds its first occurrence. For example, with a
        // 40-character deviceUnsupport and a 10-character FAQ, both spans cover offsets 41 to 51.
        SpannableString("$deviceUnsupport\n$networkConfigFaq").apply {
            val faqStart = indexOf(networkConfigFaq)
            setSpan(
                ForegroundColorSpan(resources.getColor(R.color.main, null)),
                faqStart,
                faqStart + networkConfigFaq.length,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE,
            )
            setSpan(
                object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        // A click that ClickGuard flags as fast is dropped, so repeated taps don't
                        // fire the event again.
                        if (ClickGuard.isFastClick(widget)) return
                        addViewModel?.openFaqEvent?.postValue("")
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        // Turning off the underline leaves the main colour as the only link
                        // marker.
                        ds.isUnderlineText = false
                    }
                },
                faqStart,
                faqStart + networkConfigFaq.length,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE,
            )
        }.also {
            mViewBinding.tvTips.text = it
            // Without LinkMovementMethod, the ClickableSpan never receives taps.
            mViewBinding.tvTips.movementMethod = LinkMovementMethod.getInstance()
        }

        mViewBinding.btnChange.setOnClickListener { openWifiSettings(it) }
        mViewBinding.cbPwVisible.setOnCheckedChangeListener(passwordToggleListener)
        mViewBinding.btnCreateQrCode.setOnClickListener { createQrCode(it) }
    }

    override fun observeViewModel() {
        // The observer is bound to the view's lifecycle, so it stops when the view is destroyed
        // even though the fragment may live on.
        mViewModel.wifiSsid.observe(viewLifecycleOwner) { ssid ->
            setWifiSsid(ssid)
        }
    }

    override fun onCreateAnimation(
        transit: Int,
        enter: Boolean,
        nextAnim: Int,
    ): Animation? =
        if (firstAnimation) {
            firstAnimation = false
            super.onCreateAnimation(transit, enter, nextAnim)
        } else if (enter) {
            AnimationUtils.loadAnimation(activity, R.anim.left_in)
        } else {
            AnimationUtils.loadAnimation(activity, R.anim.left_out)
        }

    /**
     * The monitor is torn down on pause to match its registration in onResume.
     */
    override fun onPause() {
        super.onPause()
        unregisterNetworkMonitor()
    }

    override fun onResume() {
        super.onResume()
        // Registration runs in a coroutine started through CoroutineHelper on the main context,
        // with this fragment as owner, not directly inside onResume.
        CoroutineHelper.launch(
            CoroutineHelper.getMainScope(),
            owner = this,
            onMain = { registerNetworkMonitor() },
        )
    }

    private fun setWifiSsid(ssid: String?) {
        mViewBinding.tvWifi.text = ssid
    }

    private fun togglePasswordVisibility(isChecked: Boolean) {
        // Changing inputType resets the caret, so the next step moves the caret back to the end.
        mViewBinding.editPwd.inputType =
            if (isChecked) {
                InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
            } else {
                InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
            }
        // The caret is placed after the last character, so for an 8-character password the
        // selection is 8.
        mViewBinding.editPwd.text?.length?.let { mViewBinding.editPwd.setSelection(it) }
    }

    private fun openWifiSettings(view: View) {
        // When the user comes back, onResume registers the monitor again.
        startActivity(Intent(Settings.ACTION_WIFI_SETTINGS))
    }

    private fun createQrCode(view: View?) {
        addViewModel?.createQrCodeEvent?.postValue(
            Bundle().apply {
                // These bundle keys are the contract with whatever handles createQrCodeEvent. The
                // password is sent even when it is empty.
                putString("ssid", mViewBinding.tvWifi.text.toString())
                putString("ssid_password", mViewBinding.editPwd.text.toString())
            },
        )
    }

    // Below Android 12 the SSID is tracked through connectivity broadcasts
    @SuppressLint("UseRequireInsteadOfGet")
    private fun registerNetworkMonitor() {
        // If the fragment is detached, it has no context to register with, so nothing is
        // registered.
        activity ?: return

        // VERSION_CODES.S is Android 12, or API 31.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            registerWifiReceiver()
        } else {
            // The request matches only networks that have Wi-Fi transport.
            val request =
                NetworkRequest
                    .Builder()
                    .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                    .build()
            // The callback is created once and handed the wifiSsid holder, then reused on later
            // resumes.
            if (networkCallback == null) {
                networkCallback = NetworkCallback(mViewModel.wifiSsid)
            }
            (activity!!.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
                .registerNetworkCallback(request, networkCallback!!)
        }
    }

    @SuppressLint("UseRequireInsteadOfGet")
    private fun registerWifiReceiver() {
        activity ?: return

        val filter =
            IntentFilter().apply {
                // The receiver fires on connectivity changes and on Wi-Fi being turned on or off,
                // and re-reads the SSID on either.
                addAction(ConnectivityManager.CONNECTIVITY_ACTION)
                addAction(WifiManager.WIFI_STATE_CHANGED_ACTION)
            }

        // The receiver is built once and reused, so pause and resume add and remove the same
        // object.
        if (wifiReceiver == null) {
            wifiReceiver =
                object : BroadcastReceiver() {
                    override fun onReceive(
                        context: Context,
                        intent: Intent,
                    ) {
                        // The SSID is read again on every matching broadcast rather than taken
                        // from the intent.
                        val ssid = WifiSsidProvider.getSsid(context)
                        AppLogger.d(mViewModel.tag, "mNetworkReceiver action = ${intent.action} ssid = $ssid")
                        mViewModel.wifiSsid.postValue(ssid)
                    }
                }
        }

        activity!!.registerReceiver(wifiReceiver, filter)
    }

    @SuppressLint("UseRequireInsteadOfGet")
    private fun unregisterNetworkMonitor() {
        // The branch has to match the one used at registration, so that the same kind of object is
        // removed.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            wifiReceiver?.let { activity?.unregisterReceiver(it) }
        } else {
            // This is skipped when no callback was ever created or the fragment is detached.
            if (networkCallback != null && activity != null) {
                (activity!!.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
                    .unregisterNetworkCallback(networkCallback!!)
            }
        }
    }
}
