package com.mobile.ftfx_xatrjych.data.bean

/**
 * The same stored episode as DownModule, so rewriting a list of these keeps every field.
 */
data class Down(
    var isSelect: Boolean = false,
    var isSelectVideo: Boolean = false,
    var name: String = "",
    var videoTitle: String = "",
    var videoId: Long = 0,
    var position: Int = 0,
    var img: String = "",
    var play_url: String = "",
    var play_urlv1: String = "",
    var progress: String = "",
    var state: Int = 0
)
