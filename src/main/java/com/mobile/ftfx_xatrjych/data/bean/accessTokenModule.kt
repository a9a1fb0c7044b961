/*
 * Wraps one token string, empty by default, as a mutable data class.
 */
package com.mobile.ftfx_xatrjych.data.bean

data class accessTokenModule(
    var token:String = "",
)
