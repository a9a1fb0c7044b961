/*
 * Shows a share page for inviting others. initView logs an analytics event tagged with the entry
 * source, loads the referral code and the share URL, and then renders a QR code for that URL off
 * the main thread. The buttons copy the URL or the code to the clipboard, copy the URL and offer
 * to open the messaging app, or save the rendered QR bitmap to the path chosen by getKeepOutput.
 * qrBitmap is shared between createQRCode and the save button, and it stays null until the
 * background render delivers its result.
 */
package com.mobile.ftfx_xatrjych.ui.activity

import android.graphics.Bitmap
import android.os.Build
import android.os.Environment
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AlertDialog

import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.ToastUtils
import com.king.zxing.util.CodeUtils
import com.mobile.base.ext.onClick
import com.mobile.base.ui.activity.BaseActivity
import com.mobile.ftfx_xatrjych.constans.AppConstant
import com.mobile.ftfx_xatrjych.utils.AnalyticsUtils
import com.mobile.ftfx_xatrjych.utils.JsonReaderUtils
import com.mobile.ftfx_xatrjych.utils.Utils
import com.shehuan.nicedialog.BaseNiceDialog
import com.shehuan.nicedialog.NiceDialog
import com.shehuan.nicedialog.ViewConvertListener
import com.shehuan.nicedialog.ViewHolder
import com.wy.ftfx_xatrjych.R

import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.io.File

import org.jetbrains.anko.internals.AnkoInternals

/**
 * 邀请好友
 */
class PromoteActivity :BaseActivity(){
    /**
     * Read from the launching intent under KEY_ENTER_TYPE, falling back to "other" when that extra
     * is absent, and sent as the "refer" value of the analytics event.
     */
    private var enterType:String="" //来入口标志
    /**
     * Filled from the "share_url" key in initView before createQRCode runs, since the QR code
     * encodes this value.
     */
    var promoteUrl:String=""//分享的地址
    var recommendCode:String=""//推荐码
    var qrBitmap: Bitmap? = null
    override fun initLayout()= R.layout.activity_share_page

    override fun initSetting() {

    }

    override fun initView() {
        var iv_top_back = findViewById<ImageView>(R.id.iv_top_back)
        iv_top_back.visibility = View.VISIBLE
        iv_top_back.setOnClickListener {
            finish()
        }
        enterType = intent.getStringExtra(KEY_ENTER_TYPE) ?: "other"
        val data = hashMapOf<String,String>()
        data["refer"] = enterType
        AnalyticsUtils.setFlag(this,"share",data)
        findViewById<TextView>(R.id.tvInventDetail).onClick {
            //邀请好友规则
            AnkoInternals.internalStartActivity(this, PromoteDetailActivity::class.java, arrayOf())
        }
        //复制网址
        findViewById<ImageView>(R.id.btnCopyUrl).onClick {
            Utils.copyClipBoard(this,promoteUrl)
            ToastUtils.showShort("链接已复制到剪贴板")
        }
        findViewById<TextView>(R.id.btnCopyPromoteCode).onClick {
            Utils.copyClipBoard(this,recommendCode)
            ToastUtils.showShort("推广码已复制到剪贴板")
        }
        findViewById<ImageView>(R.id.btnInventWx).onClick {
            shareUrl()
        }
        findViewById<ImageView>(R.id.btnSaveQRCode).onClick {
            //保存二维码
            var saveImagePath = getKeepOutput()
            // ImageUtils.save returns whether the write succeeded, and the toast text is picked
            // from that boolean.
            ToastUtils.showShort(if (ImageUtils.save(qrBitmap, saveImagePath, Bitmap.CompressFormat.PNG)) "二维码已保存" else "保存失败")
        }

        // Assigned after the click handlers are registered. The handlers read these fields at
        // click time, so they see the values set here.
        recommendCode = AppConstant.recommendCode
        findViewById<TextView>(R.id.tvRecommandCode).text = recommendCode
        promoteUrl = JsonReaderUtils.getInstance().stringForKey("share_url")
        // Must come after the promoteUrl assignment, because the QR content is read from
        // promoteUrl when the observable runs.
        createQRCode()
    }

    //分享给微信好友
    private fun shareUrl() {
        // The URL is copied before the dialog appears, so it is on the clipboard even if the user
        // cancels.
        Utils.copyClipBoard(this,promoteUrl)
        AlertDialog.Builder(this)
            .setTitle("复制到剪贴板")
            .setMessage("链接已复制到剪贴板，是否立即进入微信界面分享？")
            .setPositiveButton("确定") { _, _ ->
                val intent = packageManager.getLaunchIntentForPackage("com.tencent.mm")
                // 未安装微信时没有启动 Intent
                if (intent != null) {
                    startActivity(intent)
                }
            }
            .setNegativeButton("取消", null)
            .create()
            .show()
    }
    /**
     * 二维码
     */
    private fun createQRCode(){
        // Encoding runs on the io scheduler with 600 as the size argument. The bitmap is delivered
        // on the main thread, where it is stored in qrBitmap and shown in the ImageView. Errors
        // are only printed, which leaves qrBitmap null.
        Observable.create(ObservableOnSubscribe<Bitmap> {
            it.onNext(CodeUtils.createQRCode(promoteUrl,600))
        }).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { it ->
                    qrBitmap = it
                    findViewById<ImageView>(R.id.ivQRcode).setImageBitmap(it)
                },
                { (it as java.lang.Throwable).printStackTrace() }
            )
    }

    /**
     * 弹活动详情规则
     */
    private fun showActivityDetail(){
        // The rule text is URL-decoded as UTF-8 before display, and a malformed escape sequence
        // makes decode throw.
        val decodeRole = java.net.URLDecoder.decode(Utils.getTextResource("share_role_text"), "utf-8")
        NiceDialog.init()
            .setLayoutId(R.layout.dialog_promote_activity_detail)
            .setConvertListener(object : ViewConvertListener() {
                override fun convertView(holder: ViewHolder?, dialog: BaseNiceDialog?) {
                    holder?.setText(R.id.tvRuleText,decodeRole)
                }
            })
            .setWidth(260)
            .setOutCancel(true)
            .show(supportFragmentManager)
    }

    /**
     * 获取要保存的二维码的完整路径
     */
    fun getKeepOutput(): String? {
        // Path choice, for example: on a device whose manufacturer string is exactly "vivo"
        // (case-sensitive) and that has an existing 相机 folder in external storage, the file goes
        // there. Otherwise it goes to DCIM/Camera if that folder exists, or else to DCIM itself.
        // The file is always named with the current milliseconds plus ".png".
        val manufacturer = Build.MANUFACTURER
        if (manufacturer != null && manufacturer == "vivo") {
            val cameraFile = File(Environment.getExternalStorageDirectory().toString() + "/相机")
            if (cameraFile.exists()) {
                return cameraFile.path + File.separator + System.currentTimeMillis() + ".png"
            }
        }
        val dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
        return if (File("${dcim.absolutePath}/Camera").exists()) {
            dcim.absolutePath + File.separator + "Camera" + File.separator + System.currentTimeMillis() + ".png"
        } else {
            dcim.absolutePath + File.separator + System.currentTimeMillis() + ".png"
        }
    }
    override fun initData() {
    }
    companion object {
        const val KEY_ENTER_TYPE = "KEY_ENTER_TYPE"
    }
}
