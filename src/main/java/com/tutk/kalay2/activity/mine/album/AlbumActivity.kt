/*
 * Builds the album from the files on disk each time the screen resumes or a delete finishes: it
 * scans each subfolder of the album folder, keeps the .jpg and .mp4 files, sorts them newest
 * first, and rebuilds one row per file. The selection marks live in the AlbumInfo objects, and the
 * delete and save buttons pass a copy of the selected ones to the view model, whose progress
 * reaches 100 when it is done.
 */
package com.tutk.kalay2.activity.mine.album

import android.graphics.BitmapFactory
import android.view.View
import android.widget.LinearLayout
import android.widget.ScrollView
import com.tutk.kalay.R
import com.tutk.kalay2.base.BaseActivity
import com.tutk.kalay2.databinding.ActivityAlbumBinding
import com.tutk.kalay2.databinding.FragmentAlbumInfoBinding
import r4.AppNavigator
import r4.DateFormatter
import r4.DensityUtil
import java.io.File

/**
 * The album: the snapshots and recordings the app saved (album/<uid>/<millis>.jpg|.mp4), newest
 * first. A tap opens one (AlbumPlayActivity); its mark selects it for delete or saving to the gallery.
 */
class AlbumActivity : BaseActivity<ActivityAlbumBinding, AlbumDetailViewModel>() {
    /**
     * Rebuilt from scratch by show(); the rows' click handlers hold these same objects.
     */
    private val items = ArrayList<AlbumInfo>()
    /**
     * Created lazily and placed inside a ScrollView by initView, so all rows scroll together.
     */
    private val rows by lazy { LinearLayout(this).apply { orientation = LinearLayout.VERTICAL } }

    override fun initView() {
        binding.layoutFrame.addView(ScrollView(this).apply { addView(rows) })
        // Both buttons do nothing with no selection; the list is a copy, so a later show()
        // clearing items does not empty it.
        binding.btnDelete.setOnClickListener { checked().takeIf { it.isNotEmpty() }?.let { viewModel.confirmDelete(it) } }
        binding.btnDownload.setOnClickListener { checked().takeIf { it.isNotEmpty() }?.let { viewModel.saveChecked(it) } }
    }

    override fun initObserver() {
        viewModel.progress.observe(this) {
            binding.progressDownload.progress = it
            // Only the final 100 acts: after a delete the rows are rebuilt from disk, after a save
            // a toast is shown.
            if (it < 100) return@observe
            if (viewModel.deleting) show() else viewModel.showToast(R.string.toast_saved_to_system_album)
        }
    }

    /** Also on coming back from an item, which may have been deleted there. */
    override fun onResume() {
        super.onResume()
        show()
    }

    private fun checked() = ArrayList(items.filter { it.selected })

    private fun show() {
        items.clear()
        // Each subfolder is taken as one device's folder and its name becomes the item's first
        // value; a missing folder or listing counts as empty.
        File(getExternalFilesDir("album") ?: return, "").listFiles().orEmpty().forEach { dir ->
            dir.listFiles().orEmpty().filter { it.extension == "jpg" || it.extension == "mp4" }.forEach {
                // A file whose name is not a number of milliseconds, such as "a.jpg", falls back
                // to its modification time.
                val time = it.nameWithoutExtension.toLongOrNull() ?: it.lastModified()
                items.add(AlbumInfo(dir.name, DateFormatter.format(time, "yyyy_MM_dd"), time, it.path))
            }
        }
        items.sortByDescending { it.time }
        rows.removeAllViews()
        items.forEachIndexed { index, info ->
            info.index = index
            val row = FragmentAlbumInfoBinding.inflate(layoutInflater, rows, false)
            row.root.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(200f).toInt())
            row.tvTitle.text = DateFormatter.format(info.time, "yyyy-MM-dd HH:mm:ss")
            row.videoView.visibility = View.GONE
            // Items whose fileType() is 2 get the play icon; all others are decoded from the file
            // as an image.
            if (info.fileType() == 2) row.imagePlay.setImageResource(R.drawable.ic_album_play)
            else row.imageBg.setImageBitmap(BitmapFactory.decodeFile(info.filePath))
            row.btnLeft.setImageResource(if (info.selected) R.drawable.ic_region_selected else R.drawable.bg_999dp_gray)
            row.btnLeft.setOnClickListener {
                // Only this row's mark is redrawn; the rest of the list is left as it is.
                info.selected = !info.selected
                row.btnLeft.setImageResource(if (info.selected) R.drawable.ic_region_selected else R.drawable.bg_999dp_gray)
            }
            row.root.setOnClickListener { AppNavigator.openPlayer(this, info, false) }
            rows.addView(row.root)
        }
    }
}
