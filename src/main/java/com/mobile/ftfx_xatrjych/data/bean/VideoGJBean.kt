package com.mobile.ftfx_xatrjych.data.bean

/**
 * A parse source: play_key lists the player keys it serves; url + episode url is requested with
 * apiheaders, and play_prop is the JSON path of the real address in the reply.
 */
data class VideoGJBean(
    var play_key: String = "",
    var flag: Boolean = false,
    var url: String = "",
    var play_prop: String = "",
    var apiheaders: List<ApiHeader> = listOf()
) {
    data class ApiHeader(var name: String = "", var value: String = "")
}
