package com.mobile.ftfx_xatrjych.enity

/**
 * The "videocfg" config: list styles, and the casting SDK's app id and secret.
 */
class VideoConfigEntityV2 {
    var defaultStyle: DefaultStyle? = null
    var guessStyle: DefaultStyle? = null
    var lebo: Lebo? = null

    class Lebo {
        var androidAppid: String? = null
        var androidAppsecret: String? = null
    }
}
