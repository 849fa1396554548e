// Stand-in for the camera vendor's media SDK: the view that shows the phone camera's preview. A
// plain view: the stand-in captures no video.
package media

import android.content.Context
import android.util.AttributeSet
import android.view.View

class PreviewView(context: Context, attrs: AttributeSet?) : View(context, attrs)
