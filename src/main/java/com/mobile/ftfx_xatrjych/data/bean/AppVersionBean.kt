package com.mobile.ftfx_xatrjych.data.bean

/**
 * The newest app version: no is compared with the running version code (524).
 */
data class AppVersionBean(
    var no: Int = 0,
    var version_name: String = "",
    var content: String = "",
    var must_update: Boolean = false,
    var url: String = ""
)
