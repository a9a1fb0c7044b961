/*
 * Holds a user's login data, including id, VIP flag, points, password, nickname and a nested
 * accessTokenModule that defaults to a new empty instance.
 */
package com.mobile.ftfx_xatrjych.data.bean

data class LoginInfoBean(
    var user_id: Int = 0,
    var is_vip: Boolean = false,
    var user_points: Int = 0,
    var user_pwd: String = "",
    var user_nick_name: String = "",
    var user_end_time_label: String = "",///到期时间
    var access_token: accessTokenModule = accessTokenModule(),
)
