/*
 * Holds text, position, color, font size and a millisecond offset, defaulting empty.
 */
package com.mobile.ftfx_xatrjych.data.bean

data class DanMUModule(
    var content: String = "",
    var pos: String = "",
    var color: String = "",
    var font_size: String = "",
    var offset_ms: Long = 0L
)
