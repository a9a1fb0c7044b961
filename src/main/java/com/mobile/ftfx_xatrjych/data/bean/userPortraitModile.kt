/*
 * Holds a user name and nickname, both defaulting to empty strings.
 */
package com.mobile.ftfx_xatrjych.data.bean

data class userPortraitModile(
        var user_name:String ="",
        var user_nick_name:String ="",
)
