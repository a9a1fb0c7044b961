/*
 * Holds four point amounts for day, week, month and year, each defaulting to zero.
 */
package com.mobile.ftfx_xatrjych.data.bean

data class GroupModule(
    var group_points_day: Int = 0,
    var group_points_week: Int = 0,
    var group_points_month: Int = 0,
    var group_points_year: Int = 0,
)
