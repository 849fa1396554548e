/*
 * Drives the base activity layer through UserNoteActivity: its title and text hooks, a
 * LoadingLayout shown and hidden by setLoading, toasts from showMessage, and API errors turned
 * into toasts by error type and HTTP code. Each view model call is followed by idling the main
 * looper, so posted updates have run before the assertions read the screen.
 */
package com.tutk.kalay2.base

import android.os.Looper
import android.view.View
import api.ApiError
import api.ApiErrorType
import com.tutk.kalay2.activity.splash.UserNoteActivity
import com.tutk.kalay2.widget.LoadingLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The base layer, through the user note screen as the app opens it. */
@RunWith(RobolectricTestRunner::class)
class BaseActivityTest {
    private fun openNote(): UserNoteActivity {
        KalayApplication.statusCode = 1
        return Robolectric.buildActivity(UserNoteActivity::class.java).setup().get()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun hooksRunAndTheViewModelDrivesLoadingAndToasts() {
        val note = openNote()
        assertEquals("User Note", note.binding.layoutActionbar.bind.tvTitle.text.toString())
        assertTrue(note.binding.tvTips.text.toString().contains("Privacy Policy"))

        val root = note.binding.root
        // single() fails if the root has no LoadingLayout child or has more than one.
        val loading = (0 until root.childCount).map(root::getChildAt).filterIsInstance<LoadingLayout>().single()
        assertEquals(View.GONE, loading.visibility)
        note.viewModel.setLoading(true)
        idle()
        assertEquals(View.VISIBLE, loading.visibility)
        note.viewModel.setLoading(false)
        idle()
        assertEquals(View.GONE, loading.visibility)

        note.viewModel.showMessage("Saved")
        idle()
        assertEquals("Saved", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun apiErrorsMapToTheTableToasts() {
        val note = openNote()
        fun emit(type: ApiErrorType, code: Int): CharSequence? {
            // Toasts are cleared first, so a null result means this error showed no toast at all
            // and not an earlier toast's text.
            ShadowToast.reset()
            note.viewModel.apiErrors.tryEmit(ApiError(type, code))
            idle()
            return ShadowToast.getTextOfLatestToast()
        }
        assertEquals("Failed to remove the device", emit(ApiErrorType.ApiDeleteDevice, 400))
        // The same error type gives a different text for code 500 than for code 400.
        assertEquals("Server error, please try again later", emit(ApiErrorType.ApiDeleteDevice, 500))
        assertEquals("Update failed", emit(ApiErrorType.ApiUpdateAccount, 400))
        // An add-device error with code 400 shows no toast.
        assertNull(emit(ApiErrorType.ApiAddDevice, 400))
    }
}
