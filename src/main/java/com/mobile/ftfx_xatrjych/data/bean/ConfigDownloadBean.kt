/*
 * Holds a share cover and a download URL, both empty by default.
 */
package com.mobile.ftfx_xatrjych.data.bean

data class ConfigDownloadBean(
    var share_cover: String = "",
    var download_url: String = ""
)
