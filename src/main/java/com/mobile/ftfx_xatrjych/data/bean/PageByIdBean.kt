/*
 * components defaults to null, so callers must handle a page without any.
 */
package com.mobile.ftfx_xatrjych.data.bean

data class PageByIdBean(
    var components: List<Component>? = null
)
