/*
 * Holds one downloadable video entry: selection flags, names, episode, cover, two play addresses,
 * progress text and state. Every field has a default, so an empty instance can be built.
 */
package com.mobile.ftfx_xatrjych.data.bean

data class DownModule(
    var isSelect: Boolean = false,
    var isSelectVideo: Boolean = false,
    var name: String = "",
    var videoTitle: String = "",
    var videoId: Long = 0 ,
    var position: Int = 0, //选中的第几集
    var img: String = "",//视频封面
    var play_url : String = "", //视频地址
    var play_urlv1 : String = "", //视频地址1
    var progress: String = "",
    var state: Int = 0 //下载状态
)
