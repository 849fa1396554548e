/*
 * Common-problems menu screen. Each category button builds a list of string resource IDs for
 * questions and opens a question list with a resolved title. The "hot" rows skip the list and open
 * one question's detail directly. The "more" button joins all categories into one list.
 */
package com.tutk.kalay2.activity.mine

import com.tutk.kalay.R
import com.tutk.kalay2.base.BaseActivity
import com.tutk.kalay2.databinding.ActivityNormalQuestionBinding
import com.tutk.kalay2.widget.ActionbarLayout
import r4.AppNavigator

class NormalQuestionActivity : BaseActivity<ActivityNormalQuestionBinding, NormalQuestionViewModel>()  {

    /**
     * The title is fixed text here, unlike screens that take their title from extras.
     */
    override fun setupActionbar(actionbar: ActionbarLayout){
        actionbar.bind.tvTitle.setText(getString(R.string.text_common_problems))
        actionbar.bind.btnLeft.setBackgroundResource(R.drawable.btn_navigation_back)
        actionbar.bind.btnLeft.setOnClickListener {
            finish()
        }
    }

    override fun initViews() {

        // A new list is built on each click, and the order of the add calls is the order in which
        // the rows are shown.
        getBinding().tvConnect.setOnClickListener {
            var questions = ArrayList<Int>()
            questions.add(R.string.text_description_device_status)
            questions.add(R.string.text_why_no_vidio)
            questions.add(R.string.text_why_frozen_screen)
            questions.add(R.string.text_why_noise)
            // The title is resolved with getString here, so the list screen receives text rather
            // than a resource ID.
            AppNavigator.openQuestionList(this, getString(R.string.text_faq_connection), questions)
        }
        getBinding().tvOta.setOnClickListener {
            var questions = ArrayList<Int>()
            questions.add(R.string.text_why_ota_failed)
            AppNavigator.openQuestionList(this, getString(R.string.text_faq_ota_upgrade), questions)
        }
        // The add-device category reuses title_add_device as its list title.
        getBinding().tvAddDevice.setOnClickListener {
            var questions = ArrayList<Int>()
            questions.add(R.string.text_why_add_device_failed)
            questions.add(R.string.text_forget_device_pwd)
            questions.add(R.string.text_cant_recognized_qrcode)
            questions.add(R.string.text_network_config_faq)
            AppNavigator.openQuestionList(this, getString(R.string.title_add_device), questions)
        }
        getBinding().tvPush.setOnClickListener {
            var questions = ArrayList<Int>()
            questions.add(R.string.text_why_no_notification)
            questions.add(R.string.text_faq_notification_permission)
            AppNavigator.openQuestionList(this, getString(R.string.text_faq_notification), questions)
        }
        getBinding().tvCloud.setOnClickListener {
            var questions = ArrayList<Int>()
            questions.add(R.string.text_cloud_service_faq)
            AppNavigator.openQuestionList(this, getString(R.string.title_cloud_service), questions)
        }
        getBinding().tvPlayback.setOnClickListener {
            var questions = ArrayList<Int>()
            questions.add(R.string.text_faq_event_plakback)
            AppNavigator.openQuestionList(this, getString(R.string.text_faq_event_playback), questions)
        }
        // Hot rows pass the same "common_problems" and false arguments as rows built from a list,
        // with the string resource ID naming the question; e.g. this row and the second add-device
        // entry open the same detail.
        getBinding().layoutHot01.setOnClickListener {
            AppNavigator.openQuestionDetail(this, "common_problems",  false, R.string.text_forget_device_pwd)
        }
        getBinding().layoutHot02.setOnClickListener {
            AppNavigator.openQuestionDetail(this, "common_problems",  false, R.string.text_why_add_device_failed)
        }
        getBinding().layoutHot03.setOnClickListener {
            AppNavigator.openQuestionDetail(this, "common_problems",  false, R.string.text_cloud_service_faq)
        }
        getBinding().layoutHot04.setOnClickListener {
            AppNavigator.openQuestionDetail(this, "common_problems",  false, R.string.text_why_no_notification)
        }
        getBinding().layoutHot05.setOnClickListener {
            AppNavigator.openQuestionDetail(this, "common_problems",  false, R.string.text_faq_notification_permission)
        }
        // The 13 entries are the six category lists joined in button order: connection 4, OTA 1,
        // add device 4, push 2, cloud 1, playback 1.
        getBinding().tvMoreQuestion.setOnClickListener {
            var questions = ArrayList<Int>()
            questions.add(R.string.text_description_device_status)
            questions.add(R.string.text_why_no_vidio)
            questions.add(R.string.text_why_frozen_screen)
            questions.add(R.string.text_why_noise)
            questions.add(R.string.text_why_ota_failed)
            questions.add(R.string.text_why_add_device_failed)
            questions.add(R.string.text_forget_device_pwd)
            questions.add(R.string.text_cant_recognized_qrcode)
            questions.add(R.string.text_network_config_faq)
            questions.add(R.string.text_why_no_notification)
            questions.add(R.string.text_faq_notification_permission)
            questions.add(R.string.text_cloud_service_faq)
            questions.add(R.string.text_faq_event_plakback)
            AppNavigator.openQuestionList(this, getString(R.string.text_more_question), questions)
        }
    }

    /**
     * Nothing is held here beyond the click listeners already attached to the views.
     */
    override fun releaseViews() {
    }
}
