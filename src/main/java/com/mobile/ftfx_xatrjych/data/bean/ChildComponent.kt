/*
 * A titled group of ComponentX entries, each defaulting to empty.
 */
package com.mobile.ftfx_xatrjych.data.bean

data class ChildComponent(
    var title: String = "",
    var components: List<ComponentX> = listOf()
)
