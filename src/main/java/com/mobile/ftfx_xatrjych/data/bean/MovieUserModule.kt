/*
 * Holds a user's end-time label and VIP flag, defaulting to empty and false.
 */
package com.mobile.ftfx_xatrjych.data.bean

data class MovieUserModule(
    var user_end_time_label : String = "",
    var is_vip : Boolean = false
)
