/*
 * Holds a text and value pair, an old name and an integer sort order.
 */
package com.mobile.ftfx_xatrjych.data.bean

data class ValuesItemsData (
    var text : String = "",
    var value : String = "",
    var oldname : String ="",
    var sortorder : Int = 0
)
