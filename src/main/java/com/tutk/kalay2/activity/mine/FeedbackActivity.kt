/*
 * Collects a feedback report (a question category, free text, a phone number, a device UDID and up
 * to three images) and hands it to the view model for submission. Four string fields mirror the
 * text and radio inputs, and every input change calls updateSendButton, which enables the submit
 * button only when all four are non-empty. The UDID can be typed, returned in an activity result,
 * or picked from a horizontal list of devices. Every path ends up writing editUdid, whose watcher
 * keeps the list's selection marker in step through selectDeviceByUdid. An image slot is chosen by
 * setting viewModel.imageIndex before the gallery opens, and the file is shown in that slot when
 * imageFileData emits.
 */
package com.tutk.kalay2.activity.mine

import adapter.BaseRecyclerAdapter
import adapter.BaseViewHolder
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.RadioGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.tutk.kalay.R
import com.tutk.kalay2.base.BaseActivity
import com.tutk.kalay2.databinding.ActivityFeedbackBinding
import com.tutk.kalay2.databinding.HolderMyDeviceBinding
import com.tutk.kalay2.widget.ActionbarLayout
import l4.DeviceInfo
import l4.DeviceManager
import i4.ActivityRouter
import r4.Logger as AppLogger
import util.ClickGuard
import utils.CoroutineHelper
import util.GalleryLauncher
import r4.ImageLoader
import java.util.ArrayList

class FeedbackActivity : BaseActivity<ActivityFeedbackBinding, FeedbackViewModel>() {

    /**
     * Mirrors of the inputs that updateSendButton checks; an empty string means the value has not
     * been given yet.
     */
    private var questionType: String = ""
    private var questionContent: String = ""
    private var userPhone: String = ""
    private var userUdid: String = ""
    /**
     * Position of the device row marked selected, or -1 when none; it starts at 0, so the first
     * refresh in selectDeviceByUdid redraws row 0.
     */
    private var selectedIndex = 0


    private fun onBackClicked(v: View){
        finish()
    }
    private fun onNextClicked(v: View){
        if (ClickGuard.isFastClick(v)) return
        // The button is enabled only when all four values are non-empty; images are not passed
        // here but held in the view model's slot fields.
        viewModel.submitFeedback(questionType, userUdid, userPhone, questionContent)

    }
    private fun onAddImage1Clicked(v: View){
        if (ClickGuard.isFastClick(v)) return
        // imageIndex tells the imageFileData observer which slot to fill, and must be set before
        // the picker opens because the result arrives later.
        viewModel.imageIndex = 1
        openImagePicker()
    }
    private fun onAddImage2Clicked(v: View){
        if (ClickGuard.isFastClick(v)) return
        viewModel.imageIndex = 2
        openImagePicker()
    }
    private fun onAddImage3Clicked(v: View){
        if (ClickGuard.isFastClick(v)) return
        viewModel.imageIndex = 3
        openImagePicker()
    }

    /**
     * Returns slot 1 to its empty state and clears the view model's reference for that slot.
     */
    private fun onDeleteImage1Clicked(v: View){
        if (ClickGuard.isFastClick(v)) return
        binding.btnUpAdd1.visibility = View.VISIBLE
        binding.imageDelete1.visibility = View.INVISIBLE
        binding.imageUp1.setImageBitmap(null)
        viewModel.firstImage = null

    }
    private fun onDeleteImage2Clicked(v: View){
        if (ClickGuard.isFastClick(v)) return
        binding.btnUpAdd2.visibility = View.VISIBLE
        binding.imageDelete2.visibility = View.INVISIBLE
        binding.imageUp2.setImageBitmap(null)
        viewModel.secondImage = null
    }
    private fun onDeleteImage3Clicked(v: View){
        if (ClickGuard.isFastClick(v)) return
        binding.btnUpAdd3.visibility = View.VISIBLE
        binding.imageDelete3.visibility = View.INVISIBLE
        binding.imageUp3.setImageBitmap(null)
        viewModel.thirdImage = null
    }

    private fun onScanClicked(v: View){
        if (ClickGuard.isFastClick(v)) return
        ActivityRouter.startScan(this)
    }

    private fun onQuestionTypeChecked(v: RadioGroup, id: Int){
        // Stores the localized label of the checked option, so the submitted type is the displayed
        // text; an unknown id keeps the previous value.
        questionType = when(id){
            R.id.radio_device_problem -> getString(R.string.text_device_problem)
            R.id.radio_app_problem -> getString(R.string.text_app_problem)
            R.id.radio_product_suggestion -> getString(R.string.text_product_suggestion)
            R.id.radio_other -> getString(R.string.text_other)
            else -> questionType
        }
        updateSendButton()
    }


    override fun setupActionbar(actionbar: ActionbarLayout) {
        actionbar.bind.tvTitle.setText(R.string.title_faq)
        actionbar.bind.btnLeft.setBackgroundResource(R.drawable.btn_navigation_back)
        actionbar.bind.btnLeft.setOnClickListener(this::onBackClicked)
    }

    override fun initView() {
        // The adapter is attached later, in initData, when questionType first emits.
        binding.recyclerViewDevice.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.btnNext.setOnClickListener(this::onNextClicked)
        binding.btnUpAdd1.setOnClickListener(this::onAddImage1Clicked)
        binding.btnUpAdd2.setOnClickListener(this::onAddImage2Clicked)
        binding.btnUpAdd3.setOnClickListener(this::onAddImage3Clicked)
        binding.imageDelete1.setOnClickListener(this::onDeleteImage1Clicked)
        binding.imageDelete2.setOnClickListener(this::onDeleteImage2Clicked)
        binding.imageDelete3.setOnClickListener(this::onDeleteImage3Clicked)
        binding.imageScan.setOnClickListener(this::onScanClicked)
        binding.radioGroup.setOnCheckedChangeListener(this::onQuestionTypeChecked)
        binding.editTextFeedback.addTextChangedListener(object: TextWatcher{
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            @SuppressLint("SetTextI18n")
            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                // A null sequence counts as 0, so 42 characters show "42/300".
                val count = p0?.length ?: 0
                binding.textViewCount.text = "$count/300"
            }

            override fun afterTextChanged(p0: Editable?) {
                questionContent = p0.toString()
                updateSendButton()
            }
        })

        binding.editPhone.addTextChangedListener(object: TextWatcher{
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            @SuppressLint("SetTextI18n")
            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun afterTextChanged(p0: Editable?) {
                userPhone = p0.toString()
                updateSendButton()
            }
        })

        binding.editUdid.addTextChangedListener(object: TextWatcher{
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            @SuppressLint("SetTextI18n")
            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun afterTextChanged(p0: Editable?) {
                userUdid = p0.toString()
                // This watcher also runs for programmatic setText calls, so every path that writes
                // editUdid reaches here. An emptied field leaves the list marking unchanged.
                if (userUdid.isNotEmpty()) selectDeviceByUdid(userUdid)
                updateSendButton()
            }
        })

    }

    override fun initData() {
        // The slot is picked by imageIndex at the time of emission, and indexes other than 1 to 3
        // are ignored.
        viewModel.imageFileData.observe(this) { file ->
            when(viewModel.imageIndex){
                1 -> {
                    binding.btnUpAdd1.visibility = View.GONE
                    binding.imageDelete1.visibility = View.VISIBLE
                    binding.imageUp1.setImageBitmap(BitmapFactory.decodeFile(file.path))
                }
                2 -> {
                    binding.btnUpAdd2.visibility = View.GONE
                    binding.imageDelete2.visibility = View.VISIBLE
                    binding.imageUp2.setImageBitmap(BitmapFactory.decodeFile(file.path))
                }
                3 -> {
                    binding.btnUpAdd3.visibility = View.GONE
                    binding.imageDelete3.visibility = View.VISIBLE
                    binding.imageUp3.setImageBitmap(BitmapFactory.decodeFile(file.path))
                }
            }
        }
        viewModel.questionType.observe(this) {
            // Each emission reattaches the adapter and treats the value as the UDID; setText then
            // triggers the editUdid watcher.
            binding.recyclerViewDevice.adapter = deviceAdapter
            // 用户 UDID
            userUdid = it
            binding.editUdid.setText(userUdid)
        }
        viewModel.feedbackContent.observe(this) {
            // Any emission of feedbackContent opens the result screen.
            ActivityRouter.startFeedbackResult(this)
        }

        // Starts disabled because all four required fields begin empty.
        binding.btnNext.isEnabled = false
    }



    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        AppLogger.debug(tag, " onActivityResult requestCode:$requestCode resultCode:$resultCode")

        when(requestCode){
            // 100 is the request code openImagePicker passes to GalleryLauncher.openGallery; a
            // pick with no Uri does nothing.
            100 -> {
                val uri: Uri? = data?.data
                uri?.let { viewModel.savePrivateFile(it) }
            }

            117 -> {
                data?.extras?.let {
                    // A missing "udid" extra gives an empty string, which clears editUdid and
                    // skips the selection.
                    userUdid = it.getString("udid", "")
                    AppLogger.info(tag, " onActivityResult   userUdid:$userUdid")
                    binding.editUdid.setText(userUdid)
                    if (userUdid.isNotEmpty()) selectDeviceByUdid(userUdid)
                }
            }

            else -> {
                // For any other request, an OK result is passed on to this screen's caller and
                // this screen closes.
                if (resultCode == Activity.RESULT_OK) {
                    setResult(Activity.RESULT_OK)
                    finish()
                }
            }

        }
    }

    /**
     * Walks DeviceManager's list, setting isSelected on devices whose udid matches and clearing it
     * on the rest, then redraws the old and new rows. Example: selectedIndex 0 and a match at
     * index 2 redraw rows 0 and 2 and leave selectedIndex at 2. With no match, all flags clear,
     * the previous row is redrawn and selectedIndex becomes -1.
     */
    fun selectDeviceByUdid(userUdid: String) {
        var newSelectIndex = -1
        DeviceManager.getDeviceList().forEachIndexed { index, device ->
            if(userUdid==device.udid){
                device.isSelected = true
                newSelectIndex = index
            } else device.isSelected = false
        }

        // If several devices share the UDID, newSelectIndex holds the last match while all of them
        // are flagged.
        if(newSelectIndex>=0){
            deviceAdapter.notifyItemChanged(selectedIndex)
            selectedIndex  = newSelectIndex
            deviceAdapter.notifyItemChanged(selectedIndex)
        }else {
            deviceAdapter.notifyItemChanged(selectedIndex)
            selectedIndex  = -1
        }

    }

    fun openImagePicker() {
        // The gallery is opened from the ui block of CoroutineHelper.launch.
        CoroutineHelper.launch(CoroutineHelper.getMainScope(), this, onMain =  {
            GalleryLauncher.launchPicker(this, 100)
        })
    }

    fun updateSendButton() {
        // Images are optional; only these four values gate sending.
        if(questionType.isNotEmpty() && questionContent.isNotEmpty()  && userPhone.isNotEmpty() && userUdid.isNotEmpty()){
            binding.btnNext.isEnabled = true
        }else {
            // Logs the current values each time the button is disabled.
            AppLogger.info(tag, "isCanSend   questionType:$questionType  questionContent:$questionContent  userPhone:$userPhone  userUdid:$userUdid")
            binding.btnNext.isEnabled = false
        }
    }

    /**
     * Created on first use; the adapter reads isSelected from the DeviceInfo objects it is given,
     * which is how selectDeviceByUdid's flag changes reach the rows.
     */
    private val deviceAdapter: DeviceAdapter by lazy {
        DeviceAdapter(   this,   ArrayList(DeviceManager.getDeviceList()))
    }

    inner class DeviceAdapter(context: Context, list: ArrayList<DeviceInfo>) : BaseRecyclerAdapter<DeviceInfo>(
        context, list, R.layout.holder_my_device) {
        override fun onBindData(holder: BaseViewHolder, position: Int) {
            val bind  = holder.getBinding(HolderMyDeviceBinding::class.java)
            val data = dates[position]

            // With an empty image value, no image is loaded and the view keeps what it already
            // shows.
            if(data.image.isNotEmpty()){
                ImageLoader.load(data.image, bind.imageDevice, true)
            }

            bind.tvDeviceName.text = data.name
            // The check mark follows isSelected, so the rows that were changed must be notified
            // before they redraw.
            bind.imageSelect.visibility = if(data.isSelected) View.VISIBLE else View.GONE
        }

        override fun onItemClick(position: Int) {
            super.onItemClick(position)
            // Tapping the row that is already selected does nothing.
            if (selectedIndex == position) return

            // The bounds check skips the clear when selectedIndex is -1 or past the end of the
            // list.
            if (selectedIndex != -1 && selectedIndex < dates.size) {
                dates[selectedIndex].isSelected = false
                notifyItemChanged(selectedIndex)
            }

            // Select the new one
            userUdid = dates[position].udid
            // setText runs the editUdid watcher synchronously, so selectDeviceByUdid and
            // updateSendButton run before the assignments below set the same selection again.
            binding.editUdid.setText(userUdid)

            selectedIndex = position
            dates[position].isSelected = true

            notifyItemChanged(selectedIndex)

        }

    }
}
