package com.mobile.ftfx_xatrjych.data.bean

/**
 * One video of a list page (VideoListBean.rows). adView/adViewH mark an ad cell put into a list.
 */
data class VideoBean(
    var id: Long = 0,
    var title: String = "",
    var pic: String = "",
    var area: List<String> = listOf(),
    var lang: List<String> = listOf(),
    var year: String = "",
    var type_name: String = "",
    var director: List<String> = listOf(),
    var actors: List<String> = listOf(),
    var adView: Boolean = false,
    var adViewH: Boolean = false
)
