package com.mobile.ftfx_xatrjych.data.bean

/**
 * One play source (line) of a video: its name, its key and its episodes.
 */
data class Player(
    var name: String = "",
    var key: String = "",
    var datas: List<VideoData> = listOf()
)
