/*
 * Runs the shared contract adapter's binding, then updates each item's state with whether the view
 * model's add type differs from 106.
 */
package com.tutk.kalay2.activity.cloud.contract

import app.common.core.feature.cloud.adapter.ContractBaseAdapter

class ContractBindAdapter(private val activity: VsaasContractBindActivity) : ContractBaseAdapter(activity) {

    override fun bindItem(position: Int) {
        super.bindItem(position)
        updateItemState(position, activity.viewModel.getAddType() != 106)
    }

}
