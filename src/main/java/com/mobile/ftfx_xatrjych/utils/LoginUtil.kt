package com.mobile.ftfx_xatrjych.utils

import com.mobile.ftfx_xatrjych.constans.AppConstant
import com.mobile.ftfx_xatrjych.data.bean.LoginInfoBean

object LoginUtil {
    /**
     * The stored login info of the logged-in user, null when nobody is logged in.
     */
    fun retrieveUserInfo(): LoginInfoBean? =
        if (AppConstant.isUserLogin()) UserPrefsUtils.getLoginInfo() else null
}
