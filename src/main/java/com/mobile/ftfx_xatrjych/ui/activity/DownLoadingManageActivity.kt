/*
 * Lists download records from DownLoadingUtil history in two adapters: unfinished ones in
 * loadingAdapter and finished ones in finishedAdapter. initData rebuilds both lists and takes each
 * unfinished row's state and progress from the M3U8Downloader task for its play_url.
 * onTaskChanged, fed by EventBus, then patches those rows in place. The editing flag decides
 * whether a tap toggles a row's selection or acts on the download. setEditing reloads the lists so
 * that every row's isSelect matches the flag.
 */
package com.mobile.ftfx_xatrjych.ui.activity

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.mobile.base.ext.onClick
import com.mobile.base.ui.activity.BaseActivity
import com.mobile.ftfx_xatrjych.data.bean.DownModule
import com.mobile.ftfx_xatrjych.m3u8download.DownLoadingUtil
import com.mobile.ftfx_xatrjych.m3u8download.DownloadService
import com.mobile.ftfx_xatrjych.m3u8download.M3U8Downloader
import com.mobile.ftfx_xatrjych.m3u8download.M3U8DownloaderConfig
import com.mobile.ftfx_xatrjych.m3u8download.M3U8Task
import com.mobile.ftfx_xatrjych.ui.adapter.DownLoadV1Adapter
import com.wy.ftfx_xatrjych.R
import kotlinx.android.synthetic.main.activity_download_manage.*
import kotlinx.android.synthetic.main.frag_top_bar.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.internals.AnkoInternals

/**
 * The downloads: episodes being downloaded (a tap pauses or resumes one, progress comes from
 * DownloadService) and downloaded ones (a tap plays the local copy). "编辑" lets the user pick
 * episodes and delete them with their files.
 */
class DownLoadingManageActivity : BaseActivity() {
    private val finishedAdapter = DownLoadV1Adapter(R.layout.item_download_manage)
    /**
     * Binds an unfinished row: the title as videoTitle-name, a label from stateText, and the
     * progress text set by initData or onTaskChanged. The check mark is shown only while isSelect
     * is set, and isSelectVideo picks its checked or unchecked image.
     */
    private val loadingAdapter = object : BaseQuickAdapter<DownModule, BaseViewHolder>(R.layout.item_download_manage) {
        override fun convert(helper: BaseViewHolder, item: DownModule) {
            helper.itemView.run {
                findViewById<TextView>(R.id.tv_title).text = "${item.videoTitle}-${item.name}"
                findViewById<TextView>(R.id.state_tv).text = stateText(item.state)
                findViewById<TextView>(R.id.progress_tv).text = item.progress
                val select = findViewById<ImageView>(R.id.ivselect)
                select.visibility = if (item.isSelect) View.VISIBLE else View.GONE
                select.setImageResource(if (item.isSelectVideo) R.mipmap.iv_finish_select else R.mipmap.iv_finish_false)
                Glide.with(mContext).load(item.img.replaceFirst("mac://", "http://")).centerCrop()
                    .into(findViewById<ImageView>(R.id.ivVideoCover))
            }
        }
    }
    private var editing = false

    override fun initLayout(): Int = R.layout.activity_download_manage

    override fun initSetting() {
    }

    override fun initView() {
        tv_top_title.text = "我的下载"
        iv_top_back.onClick { finish() }
        tv_top_right.text = "编辑"
        tv_top_right.visibility = View.VISIBLE
        tv_top_right.onClick { setEditing(!editing) }
        rv_downloading.adapter = loadingAdapter
        recyclerView.adapter = finishedAdapter
        // Outside edit mode, a tap sends the row's play_url to DownloadService under the key
        // download_url.
        loadingAdapter.setOnItemClickListener { _, _, position ->
            val item = loadingAdapter.data[position]
            if (editing) toggle(loadingAdapter, item)
            else startService(Intent(this, DownloadService::class.java).putExtra("download_url", item.play_url))
        }
        finishedAdapter.setOnItemClickListener { _, _, position ->
            val item = finishedAdapter.data[position]
            if (editing) {
                toggle(finishedAdapter, item)
            } else {
                // download_url is the local M3U8 path that the downloader reports for play_urlv1;
                // play_url and position pass the row's own values through.
                AnkoInternals.internalStartActivity(
                    this, VideoDisplayActivity::class.java, arrayOf(
                        "VIDEO_ID" to item.videoId, "VIDEO_TITLE" to item.videoTitle, "download_url" to M3U8Downloader.getInstance().getM3U8Path(item.play_urlv1),
                        "play_url" to item.play_urlv1, "position" to item.position
                    )
                )
            }
        }
        tv_select_all.onClick {
            (loadingAdapter.data + finishedAdapter.data).forEach { it.isSelectVideo = true }
            loadingAdapter.notifyDataSetChanged()
            finishedAdapter.notifyDataSetChanged()
        }
        tv_delete.onClick {
            // Unfinished rows are deleted by play_url and finished rows by play_urlv1, the same
            // keys the tap handlers use.
            loadingAdapter.data.filter { it.isSelectVideo }.forEach { delete(it, it.play_url) }
            finishedAdapter.data.filter { it.isSelectVideo }.forEach { delete(it, it.play_urlv1) }
            // Leaving edit mode calls initData, which reloads both lists from history, so the
            // deleted rows drop out of view.
            setEditing(false)
        }
        // Builds the downloader config only when no instance exists yet; the other getInstance()
        // calls in this class use the result without a null check.
        if (M3U8Downloader.getInstance() == null) M3U8DownloaderConfig.build(this)
        // Paired with unregister in onDestroy, so onTaskChanged gets M3U8Task events only while
        // this screen exists.
        EventBus.getDefault().register(this)
    }

    override fun initData() {
        val loading = DownLoadingUtil.getDoadingAllHistory(this)
        loading.forEach { item ->
            val task = M3U8Downloader.getInstance().getTask(item.play_url)
            // A row with no live task shows as paused with empty progress; otherwise progress
            // 0.456 becomes 45.6, truncated to "45%".
            item.state = task?.state ?: M3U8Task.PAUSE
            item.progress = if (task == null) "" else "${(task.progress * 100).toInt()}%"
        }
        val finished = DownLoadingUtil.getDoadingFinishHistory(this)
        (loading + finished).forEach { it.isSelect = editing }
        loadingAdapter.setNewData(loading)
        finishedAdapter.setNewData(finished)
        tv_downloading.visibility = if (loading.isEmpty()) View.GONE else View.VISIBLE
        // The empty view shows only when both lists are empty.
        tv_empty.visibility = if (loading.isEmpty() && finished.isEmpty()) View.VISIBLE else View.GONE
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTaskChanged(task: M3U8Task) {
        // A successful task reloads both lists from history instead of patching its row in
        // loadingAdapter.
        if (task.state == M3U8Task.SUCCESS) {
            initData()
            return
        }
        // Every unfinished row whose play_url equals the task url is updated and redrawn,
        // duplicates included; a url with no row changes nothing.
        loadingAdapter.data.forEachIndexed { index, item ->
            if (item.play_url == task.url) {
                item.state = task.state
                item.progress = "${(task.progress * 100).toInt()}%"
                loadingAdapter.notifyItemChanged(index)
            }
        }
    }

    private fun setEditing(editing: Boolean) {
        this.editing = editing
        tv_top_right.text = if (editing) "完成" else "编辑"
        ll_edit_bar.visibility = if (editing) View.VISIBLE else View.GONE
        initData()
    }

    private fun toggle(adapter: BaseQuickAdapter<DownModule, BaseViewHolder>, item: DownModule) {
        item.isSelectVideo = !item.isSelectVideo
        adapter.notifyDataSetChanged()
    }

    private fun delete(item: DownModule, url: String) {
        DownLoadingUtil.cleanDownBeanHistory(this, item)
        M3U8Downloader.getInstance().cancelAndDelete(url)
    }

    /**
     * SUCCESS and any state not listed fall through to the last label.
     */
    private fun stateText(state: Int): String = when (state) {
        M3U8Task.PREPARE -> "准备中"
        M3U8Task.DOWNLOADING -> "正在下载"
        M3U8Task.ERROR -> "下载异常，点击重试"
        M3U8Task.PAUSE -> "暂停中"
        else -> "等待中"
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }
}
