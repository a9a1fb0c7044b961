package com.mobile.ftfx_xatrjych.ui.activity

import android.widget.TextView
import com.daimajia.numberprogressbar.NumberProgressBar
import com.mobile.base.ext.onClick
import com.mobile.base.ext.setVisible
import com.mobile.ftfx_xatrjych.data.bean.AppVersionBean
import com.shehuan.nicedialog.BaseNiceDialog
import com.shehuan.nicedialog.ViewConvertListener
import com.shehuan.nicedialog.ViewHolder
import com.wy.ftfx_xatrjych.R
import java.io.File

/**
 * 版本更新弹窗: shows the new version; "立即更新" downloads the APK with a progress bar (the splash
 * installs it when done), "以后再说" (only when the update is not forced) carries on to the app.
 */
class SplashUpdateConvertListener(private val activity: SplashActivity, private val bean: AppVersionBean) :
    ViewConvertListener() {

    override fun convertView(holder: ViewHolder, dialog: BaseNiceDialog) {
        holder.setText(R.id.tv_version, "发现新版本 ${bean.version_name}")
        holder.setText(R.id.tv_content, bean.content)
        activity.tvUpdate = holder.getView<TextView>(R.id.tvUpdate)
        activity.numberProgressBar = holder.getView<NumberProgressBar>(R.id.numberProgressBar)
        activity.tvUpdate?.onClick {
            activity.tvUpdate?.setVisible(false)
            activity.numberProgressBar?.setVisible(true)
            activity.apkPath = File(activity.cacheDir, "update.apk").path
            activity.mPresenter.downloadApk2(bean.url, activity.apkPath)
        }
        val tvLater = holder.getView<TextView>(R.id.tv_later)
        tvLater.setVisible(!bean.must_update)
        tvLater.onClick(UpdateDialogCloseAction(activity, dialog))
    }
}
