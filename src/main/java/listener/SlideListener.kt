/*
 * Narrows the refresh layout's many callbacks to one: header moves go to onSlide, and every other
 * callback is an empty default, so an implementer only writes onSlide.
 */
package listener

import com.scwang.smart.refresh.layout.api.RefreshFooter
import com.scwang.smart.refresh.layout.api.RefreshHeader
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.scwang.smart.refresh.layout.listener.OnMultiListener
import refresh.PanelView

/** A refresh layout listener that only follows the header's slide: [onSlide] gets its offset (0 closed .. 1 open). */
interface SlideListener : OnMultiListener {
    fun onSlide(panel: PanelView, isOpen: Boolean, slideOffset: Float, width: Int, height: Int, marginTop: Int)

    /**
     * Forwards the header, drag flag, percent, offset, header height and max drag height, in that
     * order, as onSlide's panel, isOpen, slideOffset, width, height and marginTop; a percent of
     * 0.5 arrives as slideOffset 0.5.
     */
    override fun onHeaderMoving(header: RefreshHeader, isDragging: Boolean, percent: Float, offset: Int, headerHeight: Int, maxDragHeight: Int) =
        onSlide(header, isDragging, percent, offset, headerHeight, maxDragHeight)

    /**
     * Release, animation, finish, all footer, refresh, load-more and state-change callbacks are
     * ignored.
     */
    override fun onHeaderReleased(header: RefreshHeader, headerHeight: Int, maxDragHeight: Int) {}
    override fun onHeaderStartAnimator(header: RefreshHeader, headerHeight: Int, maxDragHeight: Int) {}
    override fun onHeaderFinish(header: RefreshHeader, success: Boolean) {}
    override fun onFooterMoving(footer: RefreshFooter, isDragging: Boolean, percent: Float, offset: Int, footerHeight: Int, maxDragHeight: Int) {}
    override fun onFooterReleased(footer: RefreshFooter, footerHeight: Int, maxDragHeight: Int) {}
    override fun onFooterStartAnimator(footer: RefreshFooter, footerHeight: Int, maxDragHeight: Int) {}
    override fun onFooterFinish(footer: RefreshFooter, success: Boolean) {}
    override fun onRefresh(refreshLayout: RefreshLayout) {}
    override fun onLoadMore(refreshLayout: RefreshLayout) {}
    override fun onStateChanged(refreshLayout: RefreshLayout, oldState: RefreshState, newState: RefreshState) {}
}
