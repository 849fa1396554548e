package com.tutk.vsaas.cloud

import android.app.Activity
import android.content.Intent
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.tutk.kalay2.idleUntil
import com.tutk.kalay2.resetCameras
import com.tutk.kalay2.signInVsaas
import com.tutk.vsaas.cloud.activity.VsaasMainActivity
import com.tutk.vsaas.cloud.activity.add.VsaasAddDeviceActivity
import com.tutk.vsaas.cloud.activity.add.VsaasLanSearchDeviceActivity
import com.tutk.vsaas.cloud.activity.add.VsaasLocalDeviceActivity
import com.tutk.vsaas.cloud.base.BaseActivity
import com.tutk.vsaas.cloud.base.VsaasCloud
import com.tutk.vsaas.cloud.obj.VsaasCamera
import i4.ApiConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import p2p.SimulatedCameras
import r4.SpHelper
import stubserver.StubServer
import java.util.ArrayList

/** Adding a camera to the cloud account: found on the LAN and typed in, or picked from the host app's list. */
@RunWith(RobolectricTestRunner::class)
class VsaasAddDeviceTest {
    private val server = StubServer()
    private val amy = "amy@example.com"
    private val uid = "ABCDEFGHJKLMNPRSTUV1"

    @Before
    fun setUp() {
        server.selvoVo.addAccount(amy, "secret1", "Amy")
        SpHelper.put(ApiConfig.HOST_SETTING, server.start())
        server.signInVsaas(amy, "secret1")
        VsaasMainActivity.VSAAS_CAMERAS.clear()
    }

    @After
    fun tearDown() {
        SpHelper.put(ApiConfig.HOST_SETTING, null)
        VsaasMainActivity.login.user.Token = null
        VsaasMainActivity.VSAAS_CAMERAS.clear()
        VsaasCloud.SVsaasCloudListener = null
        resetCameras()
        server.stop()
    }

    /** Taps the first row of [activity]'s list once it shows. */
    private fun tapFirstRow(activity: Activity) {
        val list = activity.findViewById<RecyclerView>(R.id.recycler_view)
        assertTrue(idleUntil { list.findViewHolderForAdapterPosition(0) != null })
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
    }

    /** The add form for the camera found on the LAN, filled in and saved. */
    private fun addFromLanSearch(): BaseActivity {
        resetCameras()
        SimulatedCameras.add(uid, "cam-pass").onLan = true
        val search = Robolectric.buildActivity(VsaasLanSearchDeviceActivity::class.java).setup().get()
        tapFirstRow(search)
        val form = Robolectric.buildActivity(VsaasAddDeviceActivity::class.java,
            shadowOf(search).nextStartedActivityForResult.intent).setup().get()
        assertEquals(uid, form.findViewById<EditText>(R.id.edt_uid).text.toString())
        form.findViewById<EditText>(R.id.edt_password).setText("cam-pass")
        form.findViewById<EditText>(R.id.edt_nick_name).setText("Porch")
        form.rightImageButton.performClick()
        return form
    }

    @Test
    fun aCameraFoundOnTheLanIsAddedToTheAccount() {
        val form = addFromLanSearch()
        assertTrue(idleUntil { form.isFinishing })
        assertEquals(uid, shadowOf(form).resultIntent.getStringExtra("dev_uid"))
        assertEquals("Porch", server.selvoVo.nickname(amy, uid))
    }

    @Test
    fun addingACameraTheAccountHasShowsItIsDuplicated() {
        server.selvoVo.addDevice(amy, uid, "Door", "cam-pass")
        VsaasMainActivity.VSAAS_CAMERAS.add(VsaasCamera(uid, "cam-pass", "Door", "admin"))
        addFromLanSearch()
        val text = { ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.txt_content)?.text?.toString() }
        assertTrue(idleUntil { text() == "This camera is already added." })
    }

    @Test
    fun aCameraPickedFromTheHostsListIsAddedToTheAccount() {
        VsaasCloud.SVsaasCloudListener = object : VsaasCloud.VsaasCloudListener {
            override fun getLocationList() = arrayListOf(VsaasCamera(uid, "cam-pass", "Porch", "admin"))
            override fun changePassword(uid: String, password: String) {}
        }
        val local = Robolectric.buildActivity(VsaasLocalDeviceActivity::class.java).setup().get()
        tapFirstRow(local)
        local.rightButton.performClick()
        assertTrue(idleUntil { local.isFinishing })
        assertEquals(uid, shadowOf(local).resultIntent.getStringExtra("dev_uid"))
        assertEquals("Porch", shadowOf(local).resultIntent.getStringExtra("dev_nickname"))
        assertEquals("Porch", server.selvoVo.nickname(amy, uid))
    }
}
