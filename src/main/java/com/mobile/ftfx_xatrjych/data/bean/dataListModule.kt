/*
 * Mutable card record; its text fields default to empty and comment_time defaults to 0L.
 */
package com.mobile.ftfx_xatrjych.data.bean

data class dataListModule(
    var card_no:String = "",
    var card_pwd:String = "",
    var card_id:String = "",
    var comment_time:Long = 0L,
    var card_points:String = "",
    var card_add_time_label:String = "",
    var card_use_time_label:String = "",

    )
