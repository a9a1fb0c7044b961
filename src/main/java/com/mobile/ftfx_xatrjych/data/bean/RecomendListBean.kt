package com.mobile.ftfx_xatrjych.data.bean

/**
 * 推广记录: 邀请到的好友(rows), 共邀请 total 人, 由此得到的积分 points, 自己的邀请码 invite_code
 */
data class RecomendListBean(
    var invite_code: String = "",
    var points: Int = 0,
    var total: Int = 0,
    var rows: List<Row> = listOf()
) {
    data class Row(var user_id: Int = 0, var nick: String = "", var time_label: String = "")
}
