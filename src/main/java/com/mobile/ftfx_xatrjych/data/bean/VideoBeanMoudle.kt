/*
 * A video's name and three picture fields, each an empty string by default.
 */
package com.mobile.ftfx_xatrjych.data.bean

data class VideoBeanMoudle(
    var name: String = "",
    var pic: String = "",
    var pic_thumb: String = "",
    var pic_slide: String = ""
)
