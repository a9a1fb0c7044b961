package com.mobile.ftfx_xatrjych.data.bean

/**
 * The downloads of one video: episodes still loading and episodes finished.
 */
data class DownloadingModule(
    var videoId: Long = 0,
    var img: String = "",
    var videoTitle: String = "",
    var play_url: String = "",
    var listDownLoading: MutableList<DownModule> = mutableListOf(),
    var listDownFinish: MutableList<DownModule> = mutableListOf()
)
