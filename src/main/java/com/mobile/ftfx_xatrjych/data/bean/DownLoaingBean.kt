package com.mobile.ftfx_xatrjych.data.bean

/**
 * The same stored record as DownloadingModule, read with Down entries.
 */
data class DownLoaingBean(
    var videoId: Long = 0,
    var img: String = "",
    var videoTitle: String = "",
    var play_url: String = "",
    var listDownLoading: MutableList<Down> = mutableListOf(),
    var listDownFinish: MutableList<Down> = mutableListOf()
)
