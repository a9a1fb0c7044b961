/*
 * Holds a video's image, title and id, defaulting to empty strings and zero.
 */
package com.mobile.ftfx_xatrjych.data.bean

data class LikeSaveModule(
    var img: String = "",
    var title: String = "",
    var videoId: Long = 0 ,
)
