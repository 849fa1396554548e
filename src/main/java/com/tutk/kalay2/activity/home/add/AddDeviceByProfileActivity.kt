/*
 * Shows a catalog of certified devices that the user narrows by type and by search text, then
 * picks one from to start pairing. A refresh fetches the device list into the view model's
 * allDetails and rebuilds the type list. filterDetails then copies the matching entries into
 * filteredDetails, which the product grid displays. Clicking a main type expands its sub-types
 * inline, and the selectedType, filterType and filterSubType fields drive the filter. Clicking a
 * product requests its profile, and the profile observer opens a pairing screen or a pairing-mode
 * chooser using selectedTypeIndex, which is set before that request.
 */
package com.tutk.kalay2.activity.home.add

import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.tutk.kalay.R
import com.tutk.kalay2.api.bean.AllProfileObj
import com.tutk.kalay2.base.BaseActivity
import com.tutk.kalay2.databinding.ActivityRequestProfileBinding
import com.tutk.kalay2.databinding.HolderAddDeviceAllTypeBinding
import com.tutk.kalay2.databinding.HolderAddDeviceDetailTypeBinding
import com.tutk.kalay2.widget.ActionbarLayout
import refresh.PanelView
import api.ApiError
import api.ApiErrorType as ApiErrorCode
import adapter.RecyclerAdapterBase
import adapter.ViewHolderWrapper
import o4.CertKeyWhitelist
import o4.DeviceType
import r4.AppNavigator
import util.CloudHelper
import r4.DensityUtil
import r4.ImageLoader
import util.LocaleManager
import r4.Logger
import listener.SlideListener
import java.util.ArrayList

class AddDeviceByProfileActivity : BaseActivity<ActivityRequestProfileBinding, AddDeviceByProfileViewModel>() {
    private val TAG get() = tag

    /**
     * Product grid backed by filteredDetails, the same list object that filterDetails refills in
     * place, so that list must be cleared and refilled rather than replaced.
     */
    inner class DetailAdapter : RecyclerAdapterBase<AllProfileObj.Detail>(
        this@AddDeviceByProfileActivity,
        filteredDetails,
        R.layout.holder_add_device_detail_type
    ) {

        override fun onItemClick(index: Int) {
            super.onItemClick(index)
            var data = dates[index]
            AddDeviceViewModel.setIconUrl(data.icon_url)
            // Example: a detail of type "doorphone" gives 1, and unknown types give -1. The
            // certificateProfileData observer reads this value when it navigates, so it is set
            // before the profile request goes out.
            selectedTypeIndex = when (data.type) {
                "ipcam" -> 0
                "doorphone" -> 1
                "others" -> 2
                "low_power" -> 3
                else -> -1
            }
            viewModel.requestProfile(data.certkey, data.fw_ver)
        }

        override fun onBind(itemViewHolder: ViewHolderWrapper, index: Int) {
            var data = dates[index]
            val viewBind = itemViewHolder.getBinding(HolderAddDeviceDetailTypeBinding::class.java)
            // The name follows the app locale: "zh-CN" uses the simplified name, Hong Kong, Macau
            // and Taiwan use model_name_tw, and all others use English. A null name shows as empty
            // text.
            viewBind.tvName.text = when (LocaleManager.currentLanguage()){
                "zh-CN" -> data.model_name_cn
        
                "zh-HK", "zh-MO", "zh-TW" -> data.model_name_tw
        
                else -> data.model_name_en
            } ?: ""
            ImageLoader.load(data.icon_url, viewBind.image, false)
        }
    }


    /**
     * Type list bound to the shared showTypes list. selectedItems holds the sub-type rows
     * currently expanded under a main type, so they can be removed when another main type is
     * picked.
     */
    inner class TypeAdapter : RecyclerAdapterBase<DeviceType>(
        this@AddDeviceByProfileActivity,
        AddDeviceByProfileViewModel.showTypes,
        R.layout.holder_add_device_all_type
    ) {
        private var selectedItems = ArrayList<DeviceType>()
        override fun onItemClick(index: Int) {
            super.onItemClick(index)
            // Clicking the row that is already selected does nothing, so repeated clicks never
            // insert the same sub-types twice.
            if (selectedType == dates[index].type) {
                return
            }else{
                selectedType = dates[index].type
                val deviceType = AddDeviceByProfileViewModel.Companion

                val detailList = deviceType.subTypes[selectedType]
                if (detailList != null) {
                    Logger.d(TAG, " initData  list != null   list:${detailList.size}   selectType:${selectedType}" + "    position:${index}")
                    // For a main type with sub-types, its sub-type rows are inserted right after
                    // the clicked row, or appended when it is the last row, and the previously
                    // expanded rows are removed afterwards. Example: a main type at index 0 with
                    // three sub-types inserts them at positions 1 to 3.
                    if (deviceType.mainTypes.find{ it.type == selectedType } != null) {
                        if (selectedItems.isNotEmpty()) {
                            Logger.d(TAG, " initData  1")
                            if (index + 1 >= deviceType.showTypes.size) {
                                deviceType.showTypes.addAll(detailList)
                            } else {
                                deviceType.showTypes.addAll(index + 1,detailList)
                            }
                            deviceType.showTypes.removeAll(selectedItems)
                            selectedItems = detailList
                        } else {
                            Logger.d(TAG, " initData  2")
                            if (index + 1 >= deviceType.showTypes.size) {
                                deviceType.showTypes.addAll(detailList)
                            } else {
                                deviceType.showTypes.addAll(index + 1,detailList)
                            }
                            selectedItems = detailList
                        }
                        filterType = selectedType
                        filterSubType = ""
                    } else {
                        // A clicked row that is not among the main types is a sub-type, so only
                        // the sub-type filter changes and filterType keeps its parent.
                        filterSubType = dates[index].type
                    }
                } else {
                    // With no sub-type list, a main type collapses any expanded rows and filters
                    // by itself alone.
                    val binding = deviceType.mainTypes.find{ it.type == selectedType }
                    if (binding != null) {
                        Logger.d(TAG, " initData  3")
                        if (selectedItems.isNotEmpty()) {
                            deviceType.showTypes.removeAll(selectedItems)
                            selectedItems = ArrayList()
                        }
                        filterType = selectedType
                        filterSubType = ""
                    } else {
                        filterSubType = dates[index].type
                    }
                }

                // The whole list is redrawn because rows may have been both inserted and removed.
                // The grid is then refiltered for the new selection.
                typeAdapter?.notifyDataSetChanged()
                filterDetails()
            }
        }

        override fun onBind(itemViewHolder: ViewHolderWrapper, index: Int) {
            var data = dates[index]
            val binding = itemViewHolder.getBinding(HolderAddDeviceAllTypeBinding::class.java)
            binding.tvName.text = data.name
            // isSelected marks the selected row so its selected-state styling shows.
            binding.tvName.isSelected = selectedType == data.type
        }
    }

    override fun initActionbar(actionbar: ActionbarLayout) {
        actionbar.bind.apply {
            tvTitle.setText(R.string.title_select_device)
            btnLeft.setBackgroundResource(R.drawable.btn_navigation_back)
            btnLeft.setOnClickListener {
                finish()
            }
        }
    }


    private val headerCount = 2
    private var typeAdapter: TypeAdapter? = null
    private var detailAdapter: DetailAdapter? = null
    private val filteredDetails = ArrayList<AllProfileObj.Detail>()
    private var selectedType = ""
    /**
     * Fades the product grid as the refresh panel slides, so an offset of 0.25 gives alpha 0.75.
     * At offset 0 the loading layout hides, and while the panel opens it shows along with its tip
     * text.
     */
    private val slideListener = object : SlideListener {
        override fun onSlide(
            panel: PanelView, isOpen: Boolean, slideOffset: Float, width: Int, height: Int, marginTop: Int
        ) {
            binding.recyclerDetail.alpha = 1 - slideOffset
            if (slideOffset == 0f) {
                binding.loadingLayout.hide()
            } else if (isOpen) {
                binding.loadingLayout.show()
                binding.tvLoadingTips.setVisibility(View.VISIBLE)
            }
        }
    }
    private var filterType = ""
    private var filterSubType = ""
    private var selectedTypeIndex = -1

    /**
     * Any touch below the bottom edge of the search bar hides the keyboard. Example: a bar top at
     * y 200 with height 120 gives 320, so a touch at y 400 hides it. The event is still dispatched
     * normally.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        val intArray = intArrayOf(0, 0)
        binding.layoutSearch.getLocationInWindow(intArray)
        val panelMinHeight = intArray[1] + binding.layoutSearch.getHeight()
        if (ev.getY() > panelMinHeight) {
            hideKeyboard()
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun initViews() {
        (binding.recyclerType.itemAnimator as SimpleItemAnimator).setSupportsChangeAnimations(false)
        binding.recyclerType.setLayoutManager(StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL))
        typeAdapter = TypeAdapter().also { binding.recyclerType.setAdapter(it) }
        binding.recyclerDetail.setLayoutManager(StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL))
        // Each product cell gets a fixed height of 125 dp, converted to pixels.
        DetailAdapter().apply {
            setItemHeight(DensityUtil.dp2px(125f).toInt())
            detailAdapter = this
        }.also { binding.recyclerDetail.setAdapter(it) }
        binding.editSearch.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                filterDetails()
            }

            override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i2: Int, i3: Int) {}
            override fun onTextChanged(charSequence: CharSequence?, i: Int, i2: Int, i3: Int) {}
        })
        // Only the key code compared here is consumed, and it hides the keyboard. Every other key
        // returns false and passes through.
        binding.editSearch.setOnKeyListener { view, i, keyEvent ->
            if (keyEvent.getKeyCode() != 66){
                false
            }else{
                hideKeyboard()
                true
            }
        }
        binding.refreshLayout.setEnableLoadMore(false)
        binding.refreshLayout.setOnMultiListener(slideListener)
        binding.refreshLayout.setOnRefreshListener {
            requestProfiles()
        }
        // autoRefresh fires the refresh listener, so the first device list request starts here.
        binding.refreshLayout.autoRefresh()
    }

    override fun observeData() {
        // A null result still clears allDetails, which leaves the grid empty. In either case
        // showLoadingState ends the refresh and refilters.
        viewModel.apiClient.certificateDevicesData.observe(this) {
            viewModel.allDetails.clear()
            it?.let {
                Logger.d(TAG, "[apiCertificateDevices  ] it = $it  " )
                viewModel.allDetails.addAll(it.list)
                viewModel.updateTypes()
            }
            showLoadingState()
        }
        viewModel.apiClient.certificateProfileData.observe(this) {
            Logger.d(TAG, "[apiCertificateProfile  ] type = ${it.description.type}   certKey = ${it.description.certkey}" )
            Logger.d(TAG, "[apiCertificateProfile  ]   isCertKeyWhiteList = ${CertKeyWhitelist.isInWhitelist(it.description.certkey)}" )
            // Several pairing modes go to a chooser with the codes ap 0, qrcode 1 and iris 2, and
            // unknown flags are skipped. A single mode goes straight to its pairing screen with
            // the same code.
            if (it.description.pairing_mode.size > 1){
                val certKey = it.description.certkey
                val list = ArrayList<Int>()
                for (i in 0 until it.description.pairing_mode.size) {
                    when(it.description.pairing_mode[i].flag){
                        "ap" -> list.add(0)
                        "qrcode" -> list.add(1)
                        "iris" -> list.add(2)
                    }
                }
                AppNavigator.startChoosePairingMode(this, list.toIntArray(),selectedTypeIndex, certKey)
            }else{
                when (it.description.pairing_mode[0].flag) {
                    "ap" -> AppNavigator.startPairing(this, selectedTypeIndex, 0, it.description.certkey)
                    "qrcode" -> AppNavigator.startQrCodePairing(this, selectedTypeIndex, 1, it.description.certkey)
                    "iris" -> AppNavigator.startPairing(this, selectedTypeIndex, 2, it.description.certkey)
                }
            }
        }
    }

    override fun onApiError(apiError: ApiError) {
        super.onApiError(apiError)
        // The loading state is closed on errors too, so the pull-to-refresh indicator does not
        // keep spinning.
        showLoadingState()
        if (apiError.type == ApiErrorCode.ApiCertificateDevices || apiError.type == ApiErrorCode.ApiCertificateProfile) {
            viewModel.showToast(R.string.toast_server_network_error)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        // Request 101 with RESULT_OK passes success to the caller and closes. Result 1001
        // instead triggers the other-add button.
        if (requestCode == 101 && resultCode == RESULT_OK) {
            setResult(RESULT_OK)
            finish()
        }
        if (requestCode == 101 && resultCode == 1001) {
            binding.tvOtherAdd.callOnClick()
        }
    }

    override fun onResume() {
        super.onResume()
        // Clearing the text fires afterTextChanged, which refilters the grid with no search term.
        binding.editSearch.setText("")
    }

    /**
     * true announces rows inserted after the two header rows, counted by subTypes.size, and false
     * announces their removal; both then rebind every row in showTypes. null, the value used in
     * showLoadingState, redraws the whole list.
     */
    private fun updateAdapters(b: Boolean?) {
        if (b == true) {
            typeAdapter?.notifyItemRangeInserted(headerCount, AddDeviceByProfileViewModel.subTypes.size)
            typeAdapter?.notifyItemRangeChanged(0, AddDeviceByProfileViewModel.showTypes.size)
        } else if (b == false) {
            typeAdapter?.notifyItemRangeRemoved(headerCount, AddDeviceByProfileViewModel.subTypes.size)
            typeAdapter?.notifyItemRangeChanged(0, AddDeviceByProfileViewModel.showTypes.size)
        } else {
            typeAdapter?.notifyDataSetChanged()
        }
    }

    /**
     * A detail passes when no type is selected, or when its type equals filterType and no sub-type
     * is chosen, or when both type and sub_type match. It must also match the search pattern
     * somewhere in its localized name. Example: filterType "ipcam" with filterSubType "" keeps
     * every ipcam whose name matches.
     */
    private fun filterDetails() {
        val toString = binding.editSearch.getText().toString()
        val searchPattern = viewModel.getSearchPattern(toString)
        filteredDetails.clear()
        filteredDetails.addAll(viewModel.allDetails.filter {
            val model_name = when (LocaleManager.currentLanguage()){
                "zh-CN" -> it.model_name_cn
        
                "zh-HK", "zh-MO", "zh-TW" -> it.model_name_tw
        
                else -> it.model_name_en
            } ?: ""
            // 过滤特定类型、特定子类型 或者都不过滤
            (selectedType == ""
                    || (filterSubType == ""
                    && it.type == filterType)
                    || (filterSubType != ""
                    &&it.type == filterType
                    &&it.sub_type == filterSubType)
                    )
                    && searchPattern.matcher(model_name).find()
        })
        detailAdapter?.notifyDataSetChanged()
    }

    private fun requestProfiles() {
        viewModel.apiClient.apiCertificateDevices()
        // The tip text stays hidden until the slide listener shows it while the panel opens.
        binding.tvLoadingTips.setVisibility(View.GONE)
    }

    private fun showLoadingState() {
        // Ending the refresh, redrawing the type list and refiltering all run in the animation
        // callback, after the flower animation.
        binding.loadingLayout.startFlowerAnim {
            binding.refreshLayout.finishRefresh()
            updateAdapters(null)
            filterDetails()
        }
    }

    private fun hideKeyboard() {
        // Focus leaves the search field along with the soft keyboard.
        binding.editSearch.clearFocus()
        CloudHelper.hideSoftInput(this)
    }

}
