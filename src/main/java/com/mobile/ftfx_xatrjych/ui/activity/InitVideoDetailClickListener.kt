/*
 * On click, it requests runtime storage read and write permissions through AndPermission. When
 * they are granted, it configures the M3U8 downloader if no instance exists yet. Files are saved
 * to an m3u8Downloader folder under the cache directory, with three threads and debug mode on. It
 * then opens the episodes download dialog. When they are denied, it shows a short toast saying
 * permission failed and nothing can be saved.
 */
package com.mobile.ftfx_xatrjych.ui.activity

import android.view.View
import com.blankj.utilcode.util.ToastUtils
import com.mobile.ftfx_xatrjych.m3u8download.M3U8Downloader
import com.mobile.ftfx_xatrjych.m3u8download.M3U8DownloaderConfig
import com.mobile.ftfx_xatrjych.utils.StorageUtils
import com.yanzhenjie.permission.Action
import com.yanzhenjie.permission.AndPermission

class InitVideoDetailClickListener(activity: VideoDisplayActivity) : View.OnClickListener {

    private var activity: VideoDisplayActivity? =null

    init {
        this.activity = activity
    }

    override fun onClick(view: View?) {
        AndPermission.with(activity).runtime().permission("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE").onGranted(object :
            Action<List<String>> {
            override fun onAction(permissions: List<String>) {
                // The config is built only while getInstance() returns null, so later grants skip
                // it and go straight to the dialog.
                if (M3U8Downloader.getInstance() == null) {
                    var cacheDir = StorageUtils.getCacheDirectory(activity)//指定了保存地址
                    M3U8DownloaderConfig
                        .build(activity)
                        .setSaveDir(cacheDir.path + "/m3u8Downloader")
                        .setThreadCount(3)
                        .setDebugMode(true)
                }
                // The dialog opens only after permission is granted, and the activity must be
                // non-null here.
                activity!!.showEpisodesv3Dialog()
            }

        }).onDenied(object :
            Action<List<String>> {
            override fun onAction(permissions: List<String>) {
                ToastUtils.showShort("获取权限失败，无法保存")
            }

        }).start()
    }
}
