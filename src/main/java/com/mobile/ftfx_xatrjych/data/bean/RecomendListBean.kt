package com.mobile.ftfx_xatrjych.data.bean

/**
 * 推广记录: the users who bound this user's invitation code, and the points they brought.
 */
data class RecomendListBean(
    var total: Int = 0,
    var invite_code: String = "",
    var points: Int = 0,
    var rows: List<Record> = listOf()
) {
    data class Record(var user_id: Int = 0, var nick: String = "", var time_label: String = "")
}
