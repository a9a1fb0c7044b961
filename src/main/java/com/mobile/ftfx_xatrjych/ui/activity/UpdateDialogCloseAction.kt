/*
 * Closes the update dialog: clears the update block, shows the skip button again, dismisses the
 * dialog, then retries next().
 */
package com.mobile.ftfx_xatrjych.ui.activity

import com.shehuan.nicedialog.BaseNiceDialog

internal class UpdateDialogCloseAction(private val activity: SplashActivity, private val dialog: BaseNiceDialog) : () -> Unit {

    override fun invoke() {
        activity.must_update_next = false
        activity.canJump = false
        activity.showJumpBtn()
        dialog.dismiss()
        activity.next()
    }
}
