/*
 * Deletes album items, or saves them to the gallery. Both paths start ProgressTimer with a value
 * scaled by the list size and post its totals to progress, and deleting records which of the two
 * actions started last. Deletion runs only from the confirm dialog's onConfirm.
 */
package com.tutk.kalay2.activity.mine.album

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.tutk.kalay2.base.BaseViewModel
import m4.DialogListener
import r4.GalleryUtil
import java.io.File

class AlbumDetailViewModel : BaseViewModel() {
    val progress by lazy { MutableLiveData<Int>() }

    val deleteFinished by lazy { MutableLiveData<Boolean>() }

    var deleting = false

    fun confirmDelete(checkList: ArrayList<AlbumInfo>) {
        showDialog(
            com.tutk.kalay.R.string.text_sure_to_delete,
            com.tutk.kalay.R.string.btn_cancel,
            com.tutk.kalay.R.string.btn_ok,
            object : DialogListener {
                override fun onConfirm() {
                    deleting = true
                    // Ten per item with a floor of 500: 20 items give 200, so 500 is used, while
                    // 80 items give 800.
                    ProgressTimer.start(
                        viewModelScope,
                        maxOf(checkList.size * 10L, 500L)
                    ) { total ->
                        progress.postValue(total)
                    }
                    for (info in checkList) {
                        // Files are removed straight from their paths, in the loop that follows
                        // the timer start.
                        File(info.filePath()).delete()
                    }
                }
            })
    }

    fun saveChecked(checkList: ArrayList<AlbumInfo>) {
        deleting = false
        // Fifty per item with the same floor: 4 items give 500, 30 items give 1500.
        ProgressTimer.start(viewModelScope, maxOf(checkList.size * 50L, 500L)) { total ->
            progress.postValue(total)
        }
        for (info in checkList) {
            // A fileType of 2 goes to saveVideo, and every other type is saved as an image.
            if (info.fileType() == 2) {
                GalleryUtil.saveVideo(info.fileName(), info.filePath())
            } else {
                GalleryUtil.saveImage(info.fileName(), info.filePath())
            }
        }
    }
}
