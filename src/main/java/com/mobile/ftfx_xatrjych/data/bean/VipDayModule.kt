/*
 * Mutable VIP day option; its strings default to empty and select defaults to -1.
 */
package com.mobile.ftfx_xatrjych.data.bean

data class VipDayModule(
    var title: String = "",
    var price: String = "",
    var kind:String = "",
    var select:Int = -1,
    var priceTitle:String = "",
)
