package ui

import api.ApiError
import com.tutk.kalay2.widget.ActionbarLayout

/** What every screen offers its base: API-error handling and the action-bar hook. */
interface BaseView {
    fun handleApiError(apiError: ApiError)

    /** Sets up the screen's action bar; the screens name this hook four ways, and each runs. */
    fun setupActionbar(actionbar: ActionbarLayout) {
        initActionbar(actionbar)
        setupActionBar(actionbar)
        initActionBar(actionbar)
    }

    fun initActionbar(actionbar: ActionbarLayout) {}

    fun setupActionBar(actionbar: ActionbarLayout) {}

    fun initActionBar(actionbar: ActionbarLayout) {}
}
