/*
 * A user's cover and invite code, both null until set.
 */
package com.mobile.ftfx_xatrjych.data.bean

data class UserInfoBean(
    var cover: String? = null,
    var invite_code: String? = null
)
