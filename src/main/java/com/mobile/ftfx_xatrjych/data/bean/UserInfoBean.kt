package com.mobile.ftfx_xatrjych.data.bean

data class UserInfoBean(
    var cover: String? = null
)
