package com.mobile.ftfx_xatrjych.data.bean

/**
 * The filters of a topic list, each sent only when not empty.
 */
data class itemsClass(
    var area: String = "",
    var hits_type: String = "",
    var year: String = "",
    var lang: String = "",
    var type: String = "",
    var name: String = ""
)
