package com.mobile.ftfx_xatrjych.data.bean

/**
 * The detail of one video (/api.php/v2/video) with its play sources.
 */
data class VideoDetailBean(
    var id: Int = 0,
    var title: String = "",
    var pic: String = "",
    var score: String = "",
    var score_num: String = "",
    var blurb: String = "",
    var subtitle: String = "",
    var tag: String = "",
    var type_id: String = "",
    var type_name: String = "",
    var copyright: Int = 0,
    var points: Boolean = false,
    var duration: String = "",
    var hits: Long = 0,
    var year: String = "",
    var actors: List<String> = listOf(),
    var director: List<String> = listOf(),
    var area: List<String> = listOf(),
    var tags: List<String> = listOf(),
    var ext_types: List<String> = listOf(),
    var players: List<Player> = listOf()
)
