/*
 * Checks that LikeSaveActivity lists the favourites stored through SaveLikeUtils, and that it
 * shows the linear_message empty view when none are stored. No server rule is used here: entries
 * are written locally before the screen is built.
 */
package com.mobile.ftfx_xatrjych.ui.activity

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.mobile.ftfx_xatrjych.utils.SaveLikeUtils
import com.wy.ftfx_xatrjych.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LikeSaveActivityTest {

    private fun open(): LikeSaveActivity {
        val activity = Robolectric.buildActivity(LikeSaveActivity::class.java).setup().get()
        // Runs the main looper's pending work so the list has laid out its rows before the test
        // reads them.
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    @Test
    fun showsEveryStoredFavourite() {
        SaveLikeUtils.putLikeSave(1L, "长夜", "/upload/vod/1.jpg")
        // One cover path is relative and one is a full address; both titles must still show, in
        // the order they were put.
        SaveLikeUtils.putLikeSave(2L, "星河", "http://127.0.0.1:8090/upload/vod/2.jpg")

        val activity = open()
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)
        assertEquals(View.VISIBLE, list.visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.linear_message).visibility)
        // Titles are read from the laid-out child views, so this also checks that the rows were
        // actually bound.
        val titles = (0 until list.childCount).map {
            list.getChildAt(it).findViewById<TextView>(R.id.tv_title).text.toString()
        }
        assertEquals(listOf("长夜", "星河"), titles)
    }

    @Test
    fun showsTheEmptyStateWithoutFavourites() {
        // Nothing is put through SaveLikeUtils here, so this case depends on each test starting
        // with empty storage.
        val activity = open()
        assertEquals(View.GONE, activity.findViewById<View>(R.id.recyclerView).visibility)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.linear_message).visibility)
    }
}
