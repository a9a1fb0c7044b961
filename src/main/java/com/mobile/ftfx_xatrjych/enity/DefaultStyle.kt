package com.mobile.ftfx_xatrjych.enity

/**
 * How a video list is laid out: cells per row, rows, cover ratio (width / height), covers shown
 * across, which cover field to use, and the badge drawn on a cover.
 */
data class DefaultStyle(
    var cells: Int = 0,
    var rows: Int = 0,
    var ratio: Float = 0f,
    var shownum: Int = 0,
    var pic_prop: String? = null,
    var badge: List<Badge> = listOf()
) {
    /**
     * bind_prop names the video field shown, format_text its template, offset the corner
     * ("lt", "rt", "lb", "rb", "mt", "mb").
     */
    data class Badge(var bind_prop: String = "", var format_text: String = "", var offset: String = "")
}
