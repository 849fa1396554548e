/*
 * Checks the consent screen UserNoteActivity and the HtmlWebActivity it opens, with no server
 * involved. Each test builds the consent screen through openNote and follows one path: the privacy
 * link into the policy page, agreeing, or disagreeing. It then checks the stored consent flag, the
 * next started activity and whether the screen finishes.
 */
package com.tutk.kalay2.activity.mine

import android.text.Spanned
import android.view.View
import com.tutk.kalay2.activity.splash.UserNoteActivity
import com.tutk.kalay2.base.KalayApplication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import r4.SpHelper

/** The consent screen, its privacy link into the web page screen, and its two answers. */
@RunWith(RobolectricTestRunner::class)
class HtmlWebActivityTest {
    private fun openNote(): UserNoteActivity {
        // statusCode is set before the activity is built, as in every other test class here.
        KalayApplication.statusCode = 1
        return Robolectric.buildActivity(UserNoteActivity::class.java).setup().get()
    }

    @Test
    fun noteLoadsItsAssetAndThePrivacyLinkOpensThePolicyPage() {
        val note = openNote()
        val noteUrl = shadowOf(note.binding.webView).lastLoadedUrl
        assertEquals("file:///android_asset/us/user_note_us.html", noteUrl)
        // Stripping the file prefix gives the asset path, so the test reads the same HTML file the
        // WebView was given.
        val page = note.assets.open(noteUrl.removePrefix("file:///android_asset/")).bufferedReader().readText()
        assertTrue(page.contains("<title>User Note</title>"))

        // The tips text must hold exactly one PrivacyLinkSpan; calling its onClick stands in for a
        // tap on the link.
        val tips = note.binding.tvTips
        (tips.text as Spanned).getSpans(0, tips.text.length, UserNoteActivity.PrivacyLinkSpan::class.java)
            .single().onClick(tips)
        val intent = shadowOf(note).nextStartedActivity
        assertEquals(HtmlWebActivity::class.java.name, intent.component?.className)
        // The intent names which web page to show through its web_url_type extra.
        assertEquals("kalay_app_privacy_terms", intent.getStringExtra("web_url_type"))

        val web = Robolectric.buildActivity(HtmlWebActivity::class.java, intent).setup().get()
        val bar = web.binding.layoutActionbar.bind
        // Opened from the consent screen, the page shows the text "Back to login" and hides the
        // left button.
        assertEquals("Back to login", bar.tvLeft.text.toString())
        assertEquals(View.GONE, bar.btnLeft.visibility)
        assertEquals("https://www.vendor.example/app_privacy.html", shadowOf(web.binding.webView).lastLoadedUrl)
        bar.tvLeft.performClick()
        assertTrue(web.isFinishing)
    }

    @Test
    fun agreeStoresConsentAndOpensTheRegionScreen() {
        val note = openNote()
        note.binding.tvAgree.performClick()
        // Agreeing stores the consent flag as true.
        assertTrue(SpHelper.get("sp_agree_user_note", false))
        assertEquals("com.tutk.kalay2.splash.UserRegionalActivity", shadowOf(note).nextStartedActivity.component?.className)
        assertTrue(note.isFinishing)
    }

    @Test
    fun disagreeClosesWithoutStoring() {
        val note = openNote()
        note.binding.tvDisagree.performClick()
        assertTrue(note.isFinishing)
        // The flag still reads its default false, so disagreeing stored nothing.
        assertFalse(SpHelper.get("sp_agree_user_note", false))
        // No next screen is started.
        assertNull(shadowOf(note).nextStartedActivity)
    }
}
