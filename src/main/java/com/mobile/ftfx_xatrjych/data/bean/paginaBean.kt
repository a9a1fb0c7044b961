/*
 * Mutable pagination counters, all defaulting to zero when omitted.
 */
package com.mobile.ftfx_xatrjych.data.bean

data class paginaBean(
    var total: Int = 0,
    var page_size: Int = 0,
    var pageSize: Int = 0,
    var current: Int = 0,
)
