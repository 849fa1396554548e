package com.tutk.kalay2.activity.mine

import android.net.Uri
import androidx.lifecycle.MutableLiveData
import com.tutk.kalay2.base.BaseViewModel
import com.tutk.kalay2.base.KalayApplication
import l4.DeviceManager
import java.io.File

/**
 * The feedback form's state: the picked images (slots 1-3, [imageIndex] is the slot being filled),
 * the device first offered ([questionType] carries its UDID) and the submission ([feedbackContent]
 * once the server has it).
 */
class FeedbackViewModel : BaseViewModel() {
    var imageIndex = 0
    var firstImage: File? = null
    var secondImage: File? = null
    var thirdImage: File? = null
    val imageFileData = MutableLiveData<File>()
    val questionType = MutableLiveData<String>()
    val feedbackContent = MutableLiveData<String>()

    override fun onActivityCreate() {
        super.onActivityCreate()
        questionType.postValue(DeviceManager.getDeviceList().firstOrNull()?.uid.orEmpty())
    }

    fun submitFeedback(type: String, udid: String, phone: String, content: String) {
        setLoading(true)
        repository.submitFeedback(type, udid, phone, content, listOfNotNull(firstImage, secondImage, thirdImage)) {
            setLoading(false)
            if (it) feedbackContent.postValue(content)
        }
    }

    /** Copies the picked image into the app's files, for the slot [imageIndex]. */
    fun savePrivateFile(uri: Uri) {
        val file = File(KalayApplication.application.filesDir, "feedback_$imageIndex.jpg")
        KalayApplication.application.contentResolver.openInputStream(uri)?.use { input ->
            file.outputStream().use { input.copyTo(it) }
        } ?: return
        when (imageIndex) {
            1 -> firstImage = file
            2 -> secondImage = file
            3 -> thirdImage = file
        }
        imageFileData.postValue(file)
    }
}
