package com.tutk.kalay2.activity.home.add

import com.tutk.kalay.R
import com.tutk.kalay2.base.BaseActivity
import com.tutk.kalay2.databinding.ActivityQuestionBinding
import com.tutk.kalay2.widget.ActionbarLayout

/** The add flow's network-setup FAQ (the Wi-Fi forms' FAQ link), with a back button. */
class QuestionActivity : BaseActivity<ActivityQuestionBinding, QuestionViewModel>() {
    override fun initActionbar(actionbar: ActionbarLayout) {
        actionbar.bind.tvTitle.setText(R.string.text_network_config_faq)
        actionbar.bind.btnLeft.setBackgroundResource(R.drawable.btn_navigation_back)
        actionbar.bind.btnLeft.setOnClickListener { finish() }
    }
}
