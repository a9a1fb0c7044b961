/*
 * Shows the saved favourites from SaveLikeUtils in a three-column grid, or a message panel when
 * there are none. Tapping an item opens VideoDisplayActivity for that video. initData rebuilds the
 * adapter each time it runs, and onRestart calls it again so the list matches the current saved
 * set.
 */
package com.mobile.ftfx_xatrjych.ui.activity

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.gyf.immersionbar.ImmersionBar
import com.mobile.base.ext.onClick
import com.mobile.base.ui.activity.BaseActivity
import com.wy.ftfx_xatrjych.R
import com.mobile.ftfx_xatrjych.ui.adapter.LikeSaveAdapter
import com.mobile.ftfx_xatrjych.utils.SaveLikeUtils
import org.jetbrains.anko.startActivity

class LikeSaveActivity : BaseActivity(){

    override fun initLayout(): Int {

        return R.layout.activity_likesave

    }

    override fun initSetting() {}

    /**
     * Sets the status bar to light font, for use with a dark bar colour.
     */
    fun initImmersionBar() {
        ImmersionBar.with(this).statusBarDarkFont(false).init()
    }
    override fun initView() {
        findViewById<ImageView>(R.id.iv_top_back).onClick {
            finish()
        }
        findViewById<TextView>(R.id.tv_top_title).text="收藏"
    }


    // Reloaded on return, so favourites removed on the video page leave the list.
    override fun onRestart() {
        super.onRestart()
        initData()
    }

    override fun initData() {
        // A new adapter is made on every call, so a reload replaces the old list instead of adding
        // to it.
        val likeSaveAdapter=LikeSaveAdapter(R.layout.item_likesave_view)
        findViewById<RecyclerView>(R.id.recyclerView).adapter=likeSaveAdapter
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager= GridLayoutManager(this,3)

        // The saved list is read twice, once here for the empty check and again below to fill the
        // adapter.
        if(SaveLikeUtils.getSaveLikeAll().isEmpty()){

            // With nothing saved, the message panel takes the grid's place; the else branch
            // reverses both visibilities.
            findViewById<LinearLayout>(R.id.linear_message).visibility=View.VISIBLE
            findViewById<RecyclerView>(R.id.recyclerView).visibility=View.GONE

        }else{
            findViewById<RecyclerView>(R.id.recyclerView).visibility=View.VISIBLE
            findViewById<LinearLayout>(R.id.linear_message).visibility=View.GONE

            likeSaveAdapter.setNewData(SaveLikeUtils.getSaveLikeAll())

        }

        // position indexes adapter.data, the list set above, and its videoId is passed under the
        // VIDEO_ID key.
        likeSaveAdapter.setOnItemClickListener { _, _, position ->

            startActivity<VideoDisplayActivity>("VIDEO_ID" to likeSaveAdapter.data[position].videoId)

        }


    }



}
