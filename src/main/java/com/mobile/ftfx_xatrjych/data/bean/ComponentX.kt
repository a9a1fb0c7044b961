package com.mobile.ftfx_xatrjych.data.bean

data class ComponentX(
    var type: String = "",
    var styles: Styles? = null
) {
    data class Styles(
        var btnGroup: List<Any> = listOf(),
        var defaultText: String? = null
    )
}
