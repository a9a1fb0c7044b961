/*
 * A filter menu entry's name with a selected flag, false by default.
 */
package com.mobile.ftfx_xatrjych.enity

data class FilterMenuEntity(var name: String = "", var isSelect: Boolean = false)
