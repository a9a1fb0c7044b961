package com.mobile.ftfx_xatrjych.data.bean

/**
 * The raw reply of /api/v2/websiteurl: url is the Base64 text of the CMS origin.
 */
data class WebSiteUrlBean(
    var url: String = ""
)
