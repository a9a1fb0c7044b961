package com.mobile.ftfx_xatrjych.data.bean

/**
 * One ad of /api/v2/advers: the picture, what a tap does (action, targetid) and its link.
 */
data class AdInfoBean(
    var photo: String = "",
    var action: String = "",
    var targetid: String = "",
    var url: String = ""
)
