/*
 * Shows a searchable list of countries and, once the user confirms one, stores it as the app's
 * region and returns RESULT_OK to the caller. Typing in editName feeds viewModel.searchWatcher,
 * whose searchText updates filter the adapter, while itemsLoaded refreshes the adapter once the
 * list arrives. Tapping a row copies that item into the view model. The action bar's OK button
 * copies the adapter's selection again and opens the confirmation dialogs, with a one-time EU
 * notice before the server-switch dialog when the region is "eu".
 */
package com.tutk.kalay2.splash

import android.app.Activity
import android.view.View
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.tutk.kalay.R
import com.tutk.kalay2.base.BaseActivity
import com.tutk.kalay2.databinding.ActivityUserSelectRegionalBinding
import com.tutk.kalay2.widget.ActionbarLayout
import h4.BaseRegionalAdapter
import i4.ApiConfig
import m4.CommonDialog
import m4.DialogListener
import util.ClickGuard
import r4.Logger
import r4.SpHelper as PreferenceStore
import util.RegionStore

class UserSelsecRegionalActivity : BaseActivity<ActivityUserSelectRegionalBinding, UserSelectRegionalViewModel>() {

    override fun initActionBar(actionbar: ActionbarLayout) {
        actionbar.bind.tvTitle.text = getString(R.string.title_select_country)
        actionbar.bind.btnLeft.setBackgroundResource(R.drawable.btn_navigation_back)
        actionbar.bind.btnLeft.setOnClickListener { onBackClick(it) }

        actionbar.bind.tvRight.text = getString(R.string.btn_ok)
        actionbar.bind.tvRight.setTextColor(getColorStateList(R.color.selector_black_main))
        actionbar.bind.tvRight.setOnClickListener { onConfirmClick(it) }
    }

    override fun initView() {
        binding.editName.addTextChangedListener(viewModel.searchWatcher)
        // A single-column vertical staggered grid lays the rows out as a plain list.
        binding.recyclerView.layoutManager = StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL)
        // The lazy adapter is first read here, which builds it over viewModel.regionList.
        binding.recyclerView.adapter = adapter
    }

    private fun onBackClick(view: View) {
        if (ClickGuard.isFastClick(view)) {
            return
        }
        finish()
    }

    private fun onConfirmClick(view: View) {
        if (ClickGuard.isFastClick(view)) {
            return
        }
        // The adapter's selection is written to the view model first, so both branches below and
        // the dialogs read the same bean.
        viewModel.setSelectedRegion(adapter.selectedItem)
        val bean = viewModel.selectedRegion
        if (bean != null && bean.region == "eu") {
            // The hint flag defaults to true when unset, so the EU notice appears until its
            // confirm stores false. After that, "eu" goes straight to the server-switch dialog.
            if (PreferenceStore.get("sp_user_hint_first", true)) {
                showEuNoticeDialog()
            } else {
                showSwitchServerDialog()
            }
            return
        }
        showSwitchServerDialog()
    }

    override fun initData() {
        viewModel.itemsLoaded.observe(this) { onItemsLoaded(it) }
        viewModel.searchText.observe(this) { onSearchTextChanged(it) }
    }

    private fun onItemsLoaded(loaded: Boolean?) {
        refreshAdapter()
    }

    private fun onSearchTextChanged(text: String) {
        filterList(text)
    }

    private fun refreshAdapter() {
        adapter.refresh()
    }

    private fun filterList(text: String) {
        Logger.debug(tag, "liveDataTextChanged :$text")
        adapter.filter.filter(text)
    }

    /**
     * Built on first use and bound to viewModel.regionList. The filter and refresh calls above
     * both act on this single instance.
     */
    private val adapter by lazy {
        object : BaseRegionalAdapter(this, viewModel.regionList) {
            // Keeps the view model's selection in step with the tapped item
            override fun onItemSelected(position: Int) {
                super.onItemSelected(position)
                Logger.debug(this@UserSelsecRegionalActivity.tag, "--- position:$position")
                this@UserSelsecRegionalActivity.viewModel.setSelectedRegion(data[position])
            }
        }
    }

    private fun finishWithResult() {
        // UserRegionalActivity checks for RESULT_OK before reloading the country code.
        setResult(Activity.RESULT_OK)
        finish()
    }

    private fun showSwitchServerDialog() {
        // onConfirm (OK) writes the region, country code and RegionStore, resets ApiConfig and returns
        // RESULT_OK. With no selection nothing is saved and the screen stays open.
        viewModel.show(R.string.text_switch_server_note, listener = object : DialogListener {
            override fun onConfirm() {
                val selected = viewModel.selectedRegion
                if (selected != null) {
                    PreferenceStore.put("sp_user_select_region", selected.region)
                    PreferenceStore.put("sp_user_select_Country_Code", selected.country_code)
                    // The preference and RegionStore both receive the country code. RegionStore is
                    // the copy UserRegionalActivity loads after this screen returns.
                    RegionStore.save(selected.country_code)
                    ApiConfig.reset()
                    Logger.debug(tag, "  selectCountryCode   region:${selected.region}  country_code:${selected.country_code}")
                    finishWithResult()
                }
            }
        })
    }

    private fun showEuNoticeDialog() {
        val dialog = CommonDialog(this)
        dialog.listener = object : DialogListener {
            override fun onConfirm() {
                // The flag is cleared before chaining into the server-switch dialog, so later "eu"
                // confirmations skip the notice even if that second dialog is not confirmed.
                PreferenceStore.put("sp_user_hint_first", false)
                showSwitchServerDialog()
            }
        }
        dialog.setContent(R.string.text_reminder, R.string.text_switch_eu_server_note, R.string.text_i_see)
    }
}
