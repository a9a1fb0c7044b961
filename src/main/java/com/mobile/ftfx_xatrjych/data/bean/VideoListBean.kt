/*
 * Holds one page of video rows; pageSize is a String, unlike the integer counts.
 */
package com.mobile.ftfx_xatrjych.data.bean

import java.util.ArrayList

data class VideoListBean (
    var page  : Int = 0,
    var pageSize  : String = "0",
    var pages  : Int = 0,
    var rows  : ArrayList<VideoBean>  = arrayListOf(),
    var total  : Int = 0
)
