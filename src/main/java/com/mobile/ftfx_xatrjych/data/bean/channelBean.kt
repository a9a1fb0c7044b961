package com.mobile.ftfx_xatrjych.data.bean

/**
 * One ad channel of the "channels" config: SDK name, media id, app key and its ad slots.
 */
data class channelBean(
    var name: String = "",
    var media_id: String = "",
    var app_key: String = "",
    var advers: List<adversModule>? = null
)
