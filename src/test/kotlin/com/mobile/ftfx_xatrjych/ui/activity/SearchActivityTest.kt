/*
 * Drives SearchActivity through its search box and hot-word list against the rule's server.
 * search() types into tv_home_search and fires the IME search action, the path the keyboard's
 * search key takes. The first test checks that an empty query is refused, that a keyword fills the
 * long-movie results fragment, and that a new instance shows the keyword in its history. The
 * second test opens a hot word on two visits, covering both the first load and the cached one.
 */
package com.mobile.ftfx_xatrjych.ui.activity

import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.mobile.ftfx_xatrjych.ServerRule
import com.mobile.ftfx_xatrjych.toastText
import com.mobile.ftfx_xatrjych.ui.adapter.VideoTopinListListAdapter
import com.mobile.ftfx_xatrjych.waitFor
import com.wy.ftfx_xatrjych.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Search as the home page's search box opens it (no extras). */
@RunWith(RobolectricTestRunner::class)
class SearchActivityTest {

    @get:Rule val rule = ServerRule()

    private fun open() = Robolectric.buildActivity(SearchActivity::class.java).setup().get()

    private fun SearchActivity.search(text: String) = findViewById<EditText>(R.id.tv_home_search).run {
        setText(text)
        // onEditorAction hands the action to the view's editor listener, as pressing search on the
        // keyboard would.
        onEditorAction(EditorInfo.IME_ACTION_SEARCH)
    }

    @Test
    fun aKeywordShowsItsVideosAndGoesIntoTheHistoryAnEmptyOneIsRefused() {
        val activity = open()
        activity.search("")
        // utilcode's ToastUtils shows its text in a view of its own.
        waitFor { toastText() != null }
        assertEquals("请输入搜索内容", toastText())
        // llContent stays hidden, so a refused query opens no results area.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.llContent).visibility)

        activity.search("长街")
        // Each step is null-safe, so results() gives null instead of throwing before the
        // fragment's view or adapter exists.
        fun results() = (activity.longMovieSearchFragment.view?.findViewById<RecyclerView>(R.id.recyclerView)?.adapter as VideoTopinListListAdapter?)?.data?.map { it.title }
        assertTrue(waitFor { results()?.isNotEmpty() == true })
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.llContent).visibility)
        // Of the server's videos, only 长街旧事 matches this keyword.
        assertEquals(listOf("长街旧事"), results())

        // The next visit lists the keyword in its history.
        val again = open()
        assertEquals(View.VISIBLE, again.findViewById<View>(R.id.rvSearchHistory).visibility)
        // The history holds only the keyword that was searched; the refused empty query is not
        // stored.
        assertEquals(listOf("长街"), again.mHistoryAdapter.data)
    }

    @Test
    fun aHotWordOpensItsVideoOnEveryVisit() {
        // The second visit takes the hot words the first one cached on the App.
        repeat(2) {
            val activity = open()
            val hot = activity.findViewById<RecyclerView>(R.id.rvHotSearch)
            // Four hot words are expected, and the second one, at index 1, is tapped.
            assertTrue(waitFor { hot.childCount == 4 })
            hot.getChildAt(1).performClick()
            val started = shadowOf(activity).nextStartedActivity
            assertEquals(VideoDisplayActivity::class.java.name, started.component!!.className)
            // The started intent carries the video's id and title as extras for
            // VideoDisplayActivity.
            assertEquals(2L, started.getLongExtra("VIDEO_ID", 0))
            assertEquals("长街旧事", started.getStringExtra("VIDEO_TITLE"))
        }
    }
}
