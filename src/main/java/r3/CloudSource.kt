/*
 * Hosts a CloudControlView whose direction events go straight to the listener of a fragment-scoped
 * PtzControlViewModel.
 */
package r3

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.tutk.kalay2.activity.event.PtzControlViewModel
import com.tutk.kalay2.widget.CloudControlView

/** The player's pan/tilt tab: the direction pad, whose moves PtzControlViewModel sends to the camera. */
class CloudSource : Fragment() {
    private var pad: CloudControlView? = null
    /**
     * Remembers the requested state, so a setControlEnabled call made before the view exists still
     * applies when onCreateView builds the pad.
     */
    private var enabled = true

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        CloudControlView(inflater.context).also {
            it.onDirectionListener = ViewModelProvider(this)[PtzControlViewModel::class.java].directionListener
            it.isEnabled = enabled
            pad = it
        }

    fun setControlEnabled(enabled: Boolean) {
        this.enabled = enabled
        pad?.isEnabled = enabled
    }
}
