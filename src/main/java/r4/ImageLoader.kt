package r4

import android.graphics.BitmapFactory
import android.widget.ImageView
import java.net.URL
import kotlin.concurrent.thread

/** Shows the picture at [url] in an ImageView, fetched off the main thread; a failed fetch leaves the view as it is. */
object ImageLoader {
    fun load(url: String, view: ImageView, circle: Boolean) {
        thread {
            val bitmap = runCatching { URL(url).openStream().use { BitmapFactory.decodeStream(it) } }.getOrNull()
            if (bitmap != null) view.post { view.setImageBitmap(bitmap) }
        }
    }
}
