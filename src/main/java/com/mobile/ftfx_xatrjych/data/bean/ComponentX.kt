/*
 * A component with a type, optional styles and a free-form params map, all defaulting to empty or
 * null.
 */
package com.mobile.ftfx_xatrjych.data.bean

data class ComponentX(
    var type: String = "",
    var styles: Styles? = null,
    var params: Map<String, Any> = mapOf()
) {
    data class Styles(
        var btnGroup: List<Any> = listOf(),
        var defaultText: String? = null
    )
}
