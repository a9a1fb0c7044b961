/*
 * Mutable comment record whose replys list holds more comments of this same type, so replies can
 * nest to any depth.
 */
package com.mobile.ftfx_xatrjych.data.bean

data class dataCommentModule(
    var comment_id:String = "",
    var comment_name:String = "",
    var user_id:String = "",
    var user_portrait:userPortraitModile = userPortraitModile(),
    var comment_time:Long = 0L,
    var comment_content:String = "",
    var comment_up:Int = 0,
    var isLike:Boolean = false,
    var replys:List<dataCommentModule> = listOf(),
)
