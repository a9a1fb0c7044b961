/*
 * Holds one actor's name, an empty string by default.
 */
package com.mobile.ftfx_xatrjych.data.bean

data class actorInfos(
    var name: String = ""
)
