/*
 * Robolectric test of the search-by-date screen, with no server: three events on two days go in as
 * a parcelable list extra with category 2. The 42 day cells btnPos0 to btnPos41 are found by
 * reflection on R.id. The test checks which cells are visible and enabled, picks one, saves, and
 * reads the returned time.
 */
package com.tutk.vsaas.cloud

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.Button
import androidx.test.core.app.ApplicationProvider
import com.tutk.vsaas.cloud.activity.liveview.VsaasSearchDateActivity
import com.tutk.vsaas.cloud.obj.EventInfo
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.Calendar

/** Search by date: only the days with recordings can be picked, and saving returns that day. */
@RunWith(RobolectricTestRunner::class)
class VsaasSearchDateActivityTest {
    /**
     * Local midnight daysAgo days back; Calendar.add crosses month and year ends, and the time
     * fields are zeroed after it.
     */
    private fun dayStart(daysAgo: Int) = Calendar.getInstance().apply {
        add(Calendar.DATE, -daysAgo)
        set(Calendar.HOUR_OF_DAY, 0); set(Calendar.MINUTE, 0); set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0)
    }

    @Test
    fun onlyDaysWithRecordingsArePickableAndSavingReturnsTheDay() {
        val third = dayStart(3)
        val tenth = dayStart(10)
        // Two events fall on one day, at 10:00 and 11:00, and one on another, so a day with
        // several events must still give one enabled cell.
        val events = arrayListOf(
            EventInfo(0, 1, third.timeInMillis + 10 * 3600_000L, 1, ""),
            EventInfo(0, 1, third.timeInMillis + 11 * 3600_000L, 2, ""),
            EventInfo(0, 1, tenth.timeInMillis + 15 * 3600_000L, 3, ""))
        val intent = Intent(ApplicationProvider.getApplicationContext(), VsaasSearchDateActivity::class.java)
            .putParcelableArrayListExtra("list", events).putExtra("category", 2)
        val screen = Robolectric.buildActivity(VsaasSearchDateActivity::class.java, intent).setup().get()

        val days = (0..41).map { screen.findViewById<Button>(R.id::class.java.getField("btnPos$it").getInt(null)) }
        // Visibility alone is counted here, so disabled days also count toward the 30.
        assertEquals(30, days.count { it.visibility == View.VISIBLE })
        val pickable = days.filter { it.visibility == View.VISIBLE && it.isEnabled }
        // Enabled cells are compared by day-of-month text in grid order: the older day first. For
        // example, if today is the 20th, the texts are "10" then "17".
        assertEquals(listOf(tenth, third).map { it.get(Calendar.DAY_OF_MONTH).toString() }, pickable.map { it.text.toString() })

        // Index 1 is the day three days back; the right button saves the pick.
        pickable[1].performClick()
        screen.rightButton.performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        // The returned "time" is that day's midnight, not the time of either event on it.
        assertEquals(third.timeInMillis, shadowOf(screen).resultIntent.getLongExtra("time", 0))
    }
}
