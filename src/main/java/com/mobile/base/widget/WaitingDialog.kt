/*
 * Keeps at most one progress dialog open at a time, in a single shared field.
 */
package com.mobile.base.widget

import android.app.ProgressDialog
import android.content.Context

/**
 * 描述　: 加载中对话框
 */
object WaitingDialog {

    private var dialog: ProgressDialog? = null

    @JvmStatic
    fun showPragressDialog(context: Context) {
        // Closing first makes a second show replace the open dialog rather than leave it on
        // screen.
        closePragressDialog()
        dialog = ProgressDialog(context).apply {
            setMessage("加载中...")
            setCancelable(true)
            show()
        }
    }

    @JvmStatic
    fun closePragressDialog() {
        dialog?.let { if (it.isShowing) it.dismiss() }
        // Cleared either way, so a later close does nothing.
        dialog = null
    }
}
