/*
 * This screen collects a Wi-Fi name and password for BLE setup and passes them to the host
 * AddDeviceActivity's view model as a Bundle with the keys ssid and ssid_password. The current
 * SSID comes into this fragment's own SSID holder from one of two sources: a NetworkCallback on
 * API 31 and above, or a broadcast receiver below that. The observer then writes the SSID into the
 * name field. Listening is registered on every resume and unregistered on every pause, so the two
 * stay paired. After each edit of the name field, the create button is enabled only if the field
 * is non-empty.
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
import com.tutk.kalay.R
import com.tutk.kalay2.activity.home.add.AddDeviceActivity
import com.tutk.kalay2.activity.home.add.AddDeviceViewModel
import com.tutk.kalay2.databinding.FragmentAddBleWifiBinding
import ui.BaseFragment
import r4.Logger as AppLogger
import util.ClickGuard
import utils.CoroutineHelper
import o8.NetworkCallback
import o8.WifiSsidProvider

class AddBLESetWifiFragment : BaseFragment<FragmentAddBleWifiBinding, AddBLESetWifiViewModel>() {

    /**
     * Stays true until the first onCreateAnimation call, which then plays the entry animation
     * once.
     */
    private var firstEnter = true

    /**
     * Created on the first registration and reused afterwards, so unregisterWifiListeners receives
     * the same instance that was registered.
     */
    var networkCallback: NetworkCallback? = null
    var wifiReceiver: BroadcastReceiver? = null
    /**
     * Both are resolved lazily and cached. If no activity is attached at first access, the cached
     * value stays null for the rest of the fragment's life.
     */
    private val hostActivity by lazy { getActivity() as AddDeviceActivity? }
    private val addViewModel by lazy {
        (getActivity() as AddDeviceActivity?)?.viewModel as AddDeviceViewModel?
    }

    private fun registerNetworkForFragment() {
        registerNetworkCallback()
    }


    private val checkedChangeListener = CompoundButton.OnCheckedChangeListener { buttonView, isChecked ->
        togglePassword(
            buttonView = buttonView,
            isChecked = isChecked
        )
    }


    /**
     * Attached to the name field in setupViews. Only afterTextChanged acts; the other two
     * callbacks are required by TextWatcher.
     */
    private val textWatcher = object : TextWatcher {
        override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

        }

        override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

        }

        override fun afterTextChanged(p0: Editable?) {
            mViewBinding.btnCreateQrCode.isEnabled = mViewBinding.tvWifi.text.length > 0
        }
    }

    private fun openWifiSettings(view: View) {
        startActivity(Intent(Settings.ACTION_WIFI_SETTINGS))
    }

    /**
     * Sends the typed name and password to the shared AddDeviceViewModel. Nothing is sent if that
     * view model could not be resolved.
     */
    private fun createQrCode(view: View) {
        addViewModel?.getWifiConfigLiveData()?.postValue(
            Bundle().apply {
                putString("ssid", mViewBinding.tvWifi.text.toString())
                putString("ssid_password", mViewBinding.editPwd.text.toString())
                putString("ble_address", arguments?.getString("ble_address"))
            }
        )
    }

    private fun showSsid(ssid: String?) {
        mViewBinding.tvWifi.setText(ssid)
    }

    /**
     * Switches the password field between visible and masked text, then puts the cursor after the
     * last character, e.g. at position 8 for an 8-character password.
     */
    private fun togglePassword(
        buttonView: CompoundButton?,
        isChecked: Boolean
    ) {
        mViewBinding.editPwd.inputType = if (isChecked) {
            InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD or InputType.TYPE_CLASS_TEXT
        } else {
            InputType.TYPE_TEXT_VARIATION_PASSWORD or InputType.TYPE_CLASS_TEXT
        }

        val edittext = mViewBinding.editPwd.text
        val position = edittext?.length
        if (position != null) {
            mViewBinding.editPwd.setSelection(position)
        }
    }

    private fun viewModelOf(): AddDeviceViewModel? = addViewModel

    private fun tagOf(): String = mViewModel.tag

    /**
     * Does nothing when detached. On API 31 and above, it registers a Wi-Fi-only request with a
     * NetworkCallback that is given this fragment's SSID holder; below API 31 it falls back to
     * registerWifiReceiver.
     */
    @SuppressLint("UseRequireInsteadOfGet")
    fun registerNetworkCallback() {
        if (getActivity() == null) return
        if (Build.VERSION.SDK_INT >= 31) {
            val connectivityManager =
                getActivity()!!.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val request = NetworkRequest.Builder()
                .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                .build()
            if (networkCallback == null) {
                networkCallback = NetworkCallback(mViewModel.getSsidLiveData())
            }
            connectivityManager.registerNetworkCallback(request, networkCallback!!)
        } else {
            registerWifiReceiver()
        }
    }

    @SuppressLint("UseRequireInsteadOfGet")
    fun registerWifiReceiver() {
        if (getActivity() == null) return
        val mFilter = IntentFilter()
        mFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE")
        mFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION)
        if (wifiReceiver == null) {
            wifiReceiver = object : BroadcastReceiver() {
                override fun onReceive(context: Context, intent: Intent) {
                    val ssid = WifiSsidProvider.getSsid(context)
                    AppLogger.d(tagOf(), "mNetworkReceiver action = " + intent.action + " ssid = " + ssid)
                    mViewModel.getSsidLiveData().postValue(ssid)
                }
            }
        }
        getActivity()!!.registerReceiver(wifiReceiver, mFilter)
    }

    @SuppressLint("UseRequireInsteadOfGet")
    fun unregisterWifiListeners() {
        if (Build.VERSION.SDK_INT >= 31) {
            if (networkCallback != null && getActivity() != null) {
                val connectivityManager =
                    getActivity()!!.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                connectivityManager.unregisterNetworkCallback(networkCallback!!)
            }
        } else {
            if (wifiReceiver != null) {
                if (getActivity() != null) {
                    getActivity()!!.unregisterReceiver(wifiReceiver)
                }
            }
        }
    }

    /**
     * The first call returns right_in regardless of direction. Later calls return left_out while
     * the fragment is hidden, left_in when entering, and right_out otherwise. The nextAnim
     * argument is never used.
     */
    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        return if (firstEnter) {
            firstEnter = false
            AnimationUtils.loadAnimation(getActivity(), R.anim.right_in)
        } else {
            if (isHidden()) {
                AnimationUtils.loadAnimation(getActivity(), R.anim.left_out)
            } else if (enter) {
                AnimationUtils.loadAnimation(getActivity(), R.anim.left_in)
            } else {
                AnimationUtils.loadAnimation(getActivity(), R.anim.right_out)
            }
        }
    }

    companion object {


        /**
         * Uses the given bundle, which may be null, as the fragment arguments unchanged.
         */
        fun newInstance(bundle: Bundle?) = AddBLESetWifiFragment().apply {
            arguments = bundle
        }

    }

    override fun onPause() {
        super.onPause()
        unregisterWifiListeners()
    }

    /**
     * Registration runs in the onMain block of CoroutineHelper.launch on the main scope, with this
     * fragment passed as owner.
     */
    override fun onResume() {
        super.onResume()
        CoroutineHelper.launch(
            CoroutineHelper.getMainScope(),
            owner = this,
            onMain = {
                registerNetworkForFragment()
            }
        )
    }

    /**
     * Sets the toolbar title, watches the name field, and builds the tips text from the closeby
     * hint, a newline and the FAQ text. The FAQ part is then coloured and made clickable.
     */
    override fun setupViews() {
        hostActivity?.setToolbarTitle(getString(R.string.text_ble_config))
        mViewBinding.tvWifi.addTextChangedListener(textWatcher)
        val tips = getString(R.string.text_device_closeby_phone)
        val faq = getString(R.string.text_network_config_faq)
        val str = SpannableString(tips + "\n" + faq)
        // Both spans cover exactly the FAQ characters. For example, with a 20-character hint the
        // newline sits at index 20, so the FAQ runs from 21 to 21 plus its length.
        val ssstart = str.indexOf(faq)
        str.setSpan(
            ForegroundColorSpan(resources.getColor(R.color.main, null)),
            ssstart, ssstart + faq.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE
        )
        // Rapid repeat taps are dropped through ClickGuard; otherwise an empty string goes to the
        // shared view model's FAQ holder. Removing the underline leaves the colour as the only
        // link marker.
        str.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                if (ClickGuard.isFastClick(widget)) {
                    return
                }
                viewModelOf()?.getFaqLiveData()?.postValue("")
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.isUnderlineText = false
            }
        }, ssstart, ssstart + faq.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
        mViewBinding.tvTips.text = str
        // Without LinkMovementMethod, the TextView would not forward taps to the ClickableSpan.
        mViewBinding.tvTips.movementMethod = LinkMovementMethod.getInstance()
        mViewBinding.btnChange.setOnClickListener { v ->
            openWifiSettings(v)

        }
        mViewBinding.cbPwVisible.setOnCheckedChangeListener(checkedChangeListener)


        mViewBinding.btnCreateQrCode.setOnClickListener { v ->
            createQrCode(v)
        }

    }

    /**
     * Passes viewLifecycleOwner and an action that writes each SSID into the name field. Because
     * the TextWatcher reacts to setText, each delivered SSID also updates the create button.
     */
    override fun observeViewModel() {
        mViewModel.getSsidLiveData().observe(viewLifecycleOwner) {
            showSsid(it)
        }
    }

}
