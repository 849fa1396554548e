/*
 * Shows the title and a list of question rows passed in the intent extras: "title" is text and
 * "list" holds string resource IDs. One row is inflated per ID and added to layoutLinear in list
 * order, and tapping a row opens the detail for that ID under "common_problems".
 */
package com.tutk.kalay2.activity.mine

import android.view.View
import com.tutk.kalay.R
import com.tutk.kalay2.base.BaseActivity
import com.tutk.kalay2.databinding.ActivityNormalQuestion2Binding
import com.tutk.kalay2.databinding.LayoutQuestionBinding
import com.tutk.kalay2.widget.ActionbarLayout
import r4.AppNavigator

class NormalQuestion2Activity :  BaseActivity<ActivityNormalQuestion2Binding, NormalQuestion2ViewModel>()   {

    override fun setupActionbar(actionbar: ActionbarLayout){
        actionbar.bind.btnLeft.setBackgroundResource(R.drawable.btn_navigation_back)
        actionbar.bind.btnLeft.setOnClickListener {
            finish()
        }

    }

    override fun initViews() {

        // With no extras the title and list stay empty.
        val bundle = intent.extras
        if ( null != bundle) {
            getBinding().layoutActionbar.bind.tvTitle.setText(bundle.getString("title"))
            var listData = bundle.getIntegerArrayList("list")
            var size = 0
            if ( null != listData) {
                size = listData.size
            }
            // When "list" is missing, size stays 0 and 0..-1 is an empty range, so no row is
            // built.
            for ( i in 0 .. size-1) {
                val srcId = listData?.get(i) ?: -1

                val rbinding = LayoutQuestionBinding.inflate(layoutInflater)
                rbinding.tvName.setText(getString(srcId))
                // The last row hides its divider line so the list ends without a trailing
                // separator.
                if ( i == size - 1) {
                    rbinding.viewLine.visibility = View.GONE
                }

                rbinding.root.setOnClickListener {
                    // srcId is captured per iteration, so each row opens its own question.
                    AppNavigator.openQuestionDetail(this, "common_problems", false, srcId )
                }

                getBinding().layoutLinear.addView(rbinding.root)
            }

            if (null != listData) {
                for (srcId in listData) {

                }
            }
        }
    }

    override fun releaseViews() {
    }
}
