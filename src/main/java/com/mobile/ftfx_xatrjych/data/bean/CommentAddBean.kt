/*
 * Carries a user_name value of any type, empty by default.
 */
package com.mobile.ftfx_xatrjych.data.bean

data class CommentAddBean(
    var user_name: Any = ""
)
