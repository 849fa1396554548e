/*
 * Shows the list of ways to add a device and starts the chosen add flow. initView copies the
 * intent extras into the view model, which fills the shared add-type list, and then binds both
 * lists. The device-type list starts hidden and the add-type list starts shown. Picking a device
 * type plays animations that swap the device-type list for the add-type list. Picking an add type
 * passes a mode code and the cert key to AppNavigator, and an OK result for request 101 closes
 * this screen with OK as well.
 */
package com.tutk.kalay2.activity.home.add

import android.app.Activity
import android.content.Intent
import android.view.KeyEvent
import android.view.View
import android.view.animation.AnimationUtils
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.tutk.kalay.R
import com.tutk.kalay2.base.BaseActivity
import com.tutk.kalay2.databinding.ActivitySelectDeviceBinding
import com.tutk.kalay2.widget.ActionbarLayout
import r4.AppNavigator

class SelectDeviceActivity : BaseActivity<ActivitySelectDeviceBinding, SelectDeviceViewModel>() {
    /**
     * Built lazily on first use in initView. It holds the view model's fixed list of device-type
     * name resource ids.
     */
    private val deviceTypeAdapter by lazy { //初始化设备类型选择列表
        DeviceTypeAdapter(this,
            SelectDeviceViewModel.getDeviceTypeNames()
        )
    }
    /**
     * The title list is the same companion-object list that setAddTypes rebuilds. Because this
     * adapter is first created after that call, the list is already filled when it is bound.
     */
    private val addTypeAdapter by lazy {//初始化添加设备的方式列表
        AddTypeAdapter(this,
            SelectDeviceViewModel.getAddTypeTitles()
        )
    }

    /**
     * Sets the title, and the back button closes the screen without setting a result.
     */
    override fun initActionbar(actionbar: ActionbarLayout) {
        actionbar.bind.apply {
            tvTitle.text = getString(R.string.title_add_device)
            btnLeft.apply {
                setBackgroundResource(R.drawable.btn_navigation_back)
                setOnClickListener {
                    finish()
                }
            }
        }
    }

    override fun onViewReady() { }

    override fun initView() {
        //获取传递过来的参数
        intent.extras?.let {
            // Bundle returns null when the key is absent. In that case setAddTypes is skipped, and
            // the shared list keeps whatever an earlier instance left in it.
            val types = it.getIntArray("device_addTypes")
            // A missing key reads as 0, not the view model's default of -1.
            vm.deviceType = it.getInt("device_type")
            vm.certKey = it.getString("cert_key", "YOUR_CERT_KEY")
            types?.let {
                vm.setAddTypes(it)
            }
        }
        //设置第一个添加设备的列表布局和样式
        binding.recyclerDeviceType.apply {
            layoutManager = StaggeredGridLayoutManager(1, RecyclerView.VERTICAL)
            adapter = deviceTypeAdapter
        }
        //设置第二个添加设备的列表布局和样式
        binding.recyclerAddType.apply {
            layoutManager = StaggeredGridLayoutManager(1, RecyclerView.VERTICAL)
            adapter = addTypeAdapter
        }

        // The screen opens straight on the add-type step, so the device-type list is reachable
        // only by code that makes it visible again.
        binding.recyclerDeviceType.visibility = View.GONE
        binding.tvDeviceTypeTips.visibility = View.GONE
        binding.recyclerAddType.visibility = View.VISIBLE
        binding.tvAddTypeTips.visibility = View.VISIBLE
    }

    //设置页面切换的动画
    fun animateToAddTypeList(){
        //退出时候的动画
        AnimationUtils.loadAnimation(this, R.anim.left_out).also {
            binding.recyclerDeviceType.startAnimation(it)
            binding.recyclerDeviceType.visibility = View.GONE
        }
        //进入时候的动画
        AnimationUtils.loadAnimation(this, R.anim.right_in).also {
            binding.recyclerAddType.startAnimation(it)
            binding.recyclerAddType.visibility = View.VISIBLE
        }

        // The tip texts fade in and out so that each one matches the list it describes.
        AnimationUtils.loadAnimation(this, R.anim.alpha_in).also {
            binding.tvAddTypeTips.startAnimation(it)
            binding.tvAddTypeTips.visibility = View.VISIBLE
        }

        AnimationUtils.loadAnimation(this, R.anim.alpha_out).also {
            binding.tvDeviceTypeTips.startAnimation(it)
            binding.tvDeviceTypeTips.visibility = View.GONE
        }
    }

    //设备类型列表的适配器
    class DeviceTypeAdapter(private val activity: SelectDeviceActivity, list: ArrayList<Int>)
        : SelectTypeAdapter(activity, true, list){
        private var selectedType = -1
        //点击列表项后的回调，跳到添加设备的类型列表
        override fun onItemClick(position: Int) {
            super.onItemClick(position)
            //记录当前的设备类型
            when(titles[position]){
                R.string.text_ipcamera->{
                    selectedType = 0
                }
                R.string.text_video_doorbell->{
                    selectedType = 1
                }
                R.string.text_other_device->{
                    selectedType = 2
                    activity.vm.showToast(R.string.toast_more_device_adding)
                    return
                }
            }
            //切换动画
            activity.animateToAddTypeList()
        }
    }
    //设备添加方式列表的适配器
    class AddTypeAdapter(private val activity: SelectDeviceActivity, list: ArrayList<Int>)
        : SelectTypeAdapter(activity, false, list){
        //点击列表项后的回调
        override fun onItemClick(position: Int) {
            super.onItemClick(position)
            val deviceType = activity.vm.deviceType
            // Each title maps to a mode code for the navigator: smart config 0, connected network
            // 1, QR code 2 and AP mode 3. The connected-network case uses a separate navigator
            // entry.
            when(titles[index]){
                R.string.text_smart_config->{ //智能配网
                    AppNavigator.startAddDevice(activity, deviceType, 0 ,activity.vm.certKey)
                }
                R.string.text_ap_mode->{ //AP热点配网
                    AppNavigator.startAddDevice(activity, deviceType, 3 ,activity.vm.certKey)
                }
                R.string.text_been_connected_nework->{ //选择已连接的网络
                    AppNavigator.startAddConnectedDevice(activity, deviceType, 1, activity.vm.certKey)
                }
                R.string.text_device_scan_qrcode->{ //扫描二维码添加
                    AppNavigator.startAddDevice(activity, deviceType, 2,activity.vm.certKey)
                }
                else->{
                    // A title that matches none of these cases is ignored and starts nothing.
                    return
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The OK is passed back to this screen's caller before it closes, so the whole add flow
        // ends together.
        if (requestCode == 101 && resultCode == Activity.RESULT_OK){
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    /**
     * Only delegates, so key handling is unchanged.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return super.onKeyDown(keyCode, event)
    }
}
